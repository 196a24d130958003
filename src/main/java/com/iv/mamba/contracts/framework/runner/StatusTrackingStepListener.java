/*
 * Listens to thucydides step events and latches one flag on the first failure: the three failure
 * callbacks set it, and every other StepListener callback is empty. The flag is never reset, so
 * anyTestFailed stays true for the rest of this instance's life, and tracking a new run needs a
 * new instance.
 */
package com.iv.mamba.contracts.framework.runner;

import java.util.Map;

import net.thucydides.core.model.DataTable;
import net.thucydides.core.model.Story;
import net.thucydides.core.model.TestOutcome;
import net.thucydides.core.steps.ExecutedStepDescription;
import net.thucydides.core.steps.StepFailure;
import net.thucydides.core.steps.StepListener;

/**
 * Notes whether any test or step of the run failed, so that MambaRunner can stop a feature after a failure
 */
public class StatusTrackingStepListener implements StepListener {

    /**
     * Starts false and only ever moves to true; no method clears it.
     */
    private boolean failureSeen = false;

    /**
     * Returns true once testFailed, stepFailed or lastStepFailed has fired on this instance.
     */
    public boolean anyTestFailed() {
        return failureSeen;
    }

    @Override
    public void testFailed(TestOutcome testOutcome, Throwable cause) {
        // The outcome and cause are not kept; only the fact of a failure matters.
        failureSeen = true;
    }

    @Override
    public void stepFailed(StepFailure failure) {
        // A step failure sets the flag by itself, without waiting for testFailed.
        failureSeen = true;
    }

    @Override
    public void lastStepFailed(StepFailure failure) {
        failureSeen = true;
    }

    /**
     * The remaining callbacks do nothing, so starts, finishes, skips, pending and ignored steps
     * never change the flag.
     */
    @Override
    public void testSuiteStarted(Class<?> storyClass) {
    }

    @Override
    public void testSuiteStarted(Story story) {
    }

    @Override
    public void testSuiteFinished() {
    }

    @Override
    public void testStarted(String description) {
    }

    @Override
    public void testStarted(String description, String id) {
    }

    @Override
    public void testFinished(TestOutcome result) {
    }

    @Override
    public void testRetried() {
    }

    @Override
    public void stepStarted(ExecutedStepDescription description) {
    }

    @Override
    public void skippedStepStarted(ExecutedStepDescription description) {
    }

    @Override
    public void stepIgnored() {
    }

    @Override
    public void stepPending() {
    }

    @Override
    public void stepPending(String message) {
    }

    @Override
    public void stepFinished() {
    }

    @Override
    public void testIgnored() {
    }

    @Override
    public void testSkipped() {
    }

    @Override
    public void testPending() {
    }

    @Override
    public void testIsManual() {
    }

    @Override
    public void notifyScreenChange() {
    }

    @Override
    public void useExamplesFrom(DataTable table) {
    }

    @Override
    public void addNewExamplesFrom(DataTable table) {
    }

    @Override
    public void exampleStarted(Map<String, String> data) {
    }

    @Override
    public void exampleFinished() {
    }

    @Override
    public void assumptionViolated(String message) {
    }

    @Override
    public void testRunFinished() {
    }
}
