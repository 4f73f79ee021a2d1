/*
 * A serializable holder for a column's isup, name and type strings; toString prints all three.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;

public class DfttColumn implements Serializable {

    public String isup;
    public String name;
    public String type;

    @Override
    public String toString() {
        return "DfttColumn{" +
                "isup='" + isup + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
