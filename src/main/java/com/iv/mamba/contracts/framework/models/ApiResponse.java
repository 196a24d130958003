/*
 * Lombok generates accessors, a builder and both constructors for the response content and status
 * code.
 */
package com.iv.mamba.contracts.framework.models;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApiResponse {

    String content;
    int statusCode;
}
