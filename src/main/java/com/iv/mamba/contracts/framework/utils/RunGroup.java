/*
 * Declares run group names; validate is MambaRunner's fallback run group.
 */
package com.iv.mamba.contracts.framework.utils;

public enum RunGroup {
    baseline,
    validate
}
