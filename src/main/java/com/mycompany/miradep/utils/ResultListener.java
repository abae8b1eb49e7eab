/*
 * Callback reporting one of two outcomes, success or failure, without data.
 */
package com.mycompany.miradep.utils;

public interface ResultListener {
    void onSuccess();

    void onFailure();
}
