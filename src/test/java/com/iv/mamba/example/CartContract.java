/*
 * Example contract whose test methods are empty: MambaRunner and the rule do the work from the
 * annotations. NAME_ASCENDING makes test001 run first, so the id it extracts into cartId is
 * available to the later requests. stopOnFailure makes the tests after a failure count as ignored.
 */
package com.iv.mamba.example;

import com.iv.mamba.contracts.framework.filters.ContractAnnotationProcessorRule;
import com.iv.mamba.contracts.framework.filters.ContractInfo;
import com.iv.mamba.contracts.framework.filters.ExtractInfo;
import com.iv.mamba.contracts.framework.filters.FeatureInfo;
import com.iv.mamba.contracts.framework.runner.MambaRunner;
import com.iv.mamba.contracts.framework.utils.ConfigurationReader;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

@RunWith(MambaRunner.class)
@FeatureInfo(name = "CartContract", stopOnFailure = true)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CartContract {

    static {
        // Loads the contract properties when the class is initialised, before any test is run.
        ConfigurationReader.loadProperties("CartContract.properties");
    }

    @Rule
    public ContractAnnotationProcessorRule contractAnnotationProcessorRule = new ContractAnnotationProcessorRule();

    @Test
    @ContractInfo(contractName = "CartContract.test001_Create_cart")
    @ExtractInfo(extractField = {"cartId:id"})
    public void test001_Create_cart() {
    }

    @Test
    @ContractInfo(contractName = "CartContract.test002_Get_cart")
    @ExtractInfo(extractField = {"orderNumber:id"})
    public void test002_Get_cart() {
    }

    /**
     * This method has no ExtractInfo, so nothing is stored from its response.
     */
    @Test
    @ContractInfo(contractName = "CartContract.test003_Update_cart")
    public void test003_Update_cart() {
    }
}
