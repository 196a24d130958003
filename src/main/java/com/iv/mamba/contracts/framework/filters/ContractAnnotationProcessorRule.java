/*
 * JUnit rule that replaces each test's execution: it reads the ContractInfo and ExtractInfo
 * annotations from the test description, packs them into a ContractAnnotationData and hands it to
 * ContractSteps.runTest. The wrapped base statement is never evaluated, so those steps take the
 * place of the test method's own body.
 */
package com.iv.mamba.contracts.framework.filters;

import com.iv.mamba.contracts.framework.models.ContractAnnotationData;
import com.iv.mamba.contracts.framework.runner.ContractSteps;

import java.io.IOException;

import org.json.JSONException;
import org.json.simple.parser.ParseException;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContractAnnotationProcessorRule implements TestRule {

    private static final Logger log = LoggerFactory.getLogger(ContractAnnotationProcessorRule.class);

    public Statement apply(final Statement base, final Description description) {

        // Either annotation may be absent, in which case getAnnotation returns null and that null
        // is passed along unchanged.
        final ContractInfo contractInfo = description.getAnnotation(ContractInfo.class);
        final ExtractInfo extractInfo = description.getAnnotation(ExtractInfo.class);

        return new Statement() {
            @Override
            public void evaluate() throws IOException {

                // read annotation and apply config

                ContractAnnotationData contractAnnotationData = new ContractAnnotationData();
                contractAnnotationData.setContractInfo(contractInfo);
                contractAnnotationData.setExtractInfo(extractInfo);

                final ContractSteps step = new ContractSteps();

                // Parse and JSON errors are wrapped in AssertionError so JUnit reports them as
                // test failures; IOException propagates as declared.
                try {
                    step.runTest(contractAnnotationData);
                } catch (ParseException e) {
                    throw new AssertionError(e);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }
}
