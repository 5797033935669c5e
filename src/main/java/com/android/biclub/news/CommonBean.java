/*
 * Base response fields. Ok() is true only when respState equals Constants.SUCCESS, and it throws
 * if respState is null.
 */
package com.android.biclub.news;

import java.io.Serializable;

public class CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String respState;
    public String errorMsg;
    public String active;

    public boolean Ok() {
        return respState.equals(Constants.SUCCESS);
    }
}
