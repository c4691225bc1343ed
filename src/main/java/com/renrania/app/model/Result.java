/*
 * Holds one server reply: a status code, a payload kept as raw JSON text for the caller to parse,
 * and an optional total row count.
 */
package com.renrania.app.model;

public class Result {
    /**
     * Kept as a String, so callers compare it with equals, as in "200".equals(code).
     */
    private String statusCode; // 状态码 200 成功
    private String result; // 返回数据(json)
    /**
     * Boxed, so it stays null when no total is set.
     */
    private Integer totalCount; // 总条数

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
