// Stands in for the Leanplum SDK's variables callback (not served).
package com.leanplum.callbacks;

public abstract class VariablesChangedCallback {
    public abstract void variablesChanged();
}
