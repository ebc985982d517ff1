/*
 * A plain holder for a semantic result's fields, with no logic.
 */
package com.iflytek.core_lib.iat;

import org.json.JSONObject;

public class SemanticResult {
    public int rc;
    public String service;
    public String answer;
    public JSONObject semantic;
    public JSONObject data;
}
