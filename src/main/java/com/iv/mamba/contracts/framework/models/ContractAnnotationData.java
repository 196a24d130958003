/*
 * Lombok-generated holder pairing a test's ContractInfo and ExtractInfo, with accessors, builder
 * and both constructors; either field may be null.
 */
package com.iv.mamba.contracts.framework.models;

import com.iv.mamba.contracts.framework.filters.ContractInfo;
import com.iv.mamba.contracts.framework.filters.ExtractInfo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContractAnnotationData {

    ContractInfo contractInfo;
    ExtractInfo extractInfo;
}
