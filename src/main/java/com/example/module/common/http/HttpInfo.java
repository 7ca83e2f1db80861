/*
 * Carries one request from the caller to OkHttpUtil and its result back. The builder fills in the
 * URL, form params, headers, JSON body and upload files. OkHttpUtil reads these through
 * package-private getters and stores the code, body and reply headers with setResult. The callback
 * then receives this same object. The request maps keep insertion order, so params and headers go
 * out in the order they were added.
 */
package com.example.module.common.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一次请求的参数（地址、表单参数、请求头、JSON 体、上传文件）与它的结果（应答码、应答体、应答头）。
 */
public class HttpInfo {

    private String url;
    /**
     * Insertion order is kept; adding an existing key again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> heads = new LinkedHashMap<>();
    private String paramJson;
    private final Map<String, File> uploadFiles = new LinkedHashMap<>();
    private int requestType;

    private int retCode;
    private String retDetail;
    /**
     * Keys ignore case: getHeads().get("content-type") finds "Content-Type".
     */
    private Map<String, String> retHeads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private HttpInfo() {
    }

    /**
     * Capitalised static factory, so calls read HttpInfo.Builder().setUrl(...).build().
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build() returns this same instance, so setters called after build still change the built
         * object.
         */
        private final HttpInfo info = new HttpInfo();

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            // Later values win for a repeated key; a null map throws NullPointerException.
            info.params.putAll(params);
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            info.heads.putAll(heads);
            return this;
        }

        /**
         * 以 application/json 发送的请求体。
         */
        public Builder addParamJson(String json) {
            // Each call replaces the previous JSON string.
            info.paramJson = json;
            return this;
        }

        /**
         * 有上传文件时以 multipart/form-data 发送，文件部分名为 name。
         */
        public Builder addUploadFile(String name, File file) {
            // Using the same name again replaces the earlier file.
            info.uploadFiles.put(name, file);
            return this;
        }

        /**
         * 只保存；所有请求都用 POST。
         */
        public Builder setRequestType(int requestType) {
            info.requestType = requestType;
            return this;
        }

        public HttpInfo build() {
            return info;
        }
    }

    String getUrl() {
        return url;
    }

    Map<String, String> getParams() {
        return params;
    }

    Map<String, String> getRequestHeads() {
        return heads;
    }

    String getParamJson() {
        return paramJson;
    }

    Map<String, File> getUploadFiles() {
        return uploadFiles;
    }

    void setResult(int code, String detail, Map<String, String> heads) {
        retCode = code;
        retDetail = detail;
        // Code and body are replaced, while headers are added into the existing map.
        retHeads.putAll(heads);
    }

    /**
     * 应答体；失败时为应答体或异常信息。
     */
    public String getRetDetail() {
        return retDetail;
    }

    /**
     * HTTP 应答码；传输失败为 -1。
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * 应答头，键不区分大小写。
     */
    public Map<String, String> getHeads() {
        return retHeads;
    }

    @Override
    public String toString() {
        // Leaves out the URL and headers and prints retDetail in full.
        return "HttpInfo{retCode=" + retCode + ", retDetail=" + retDetail + "}";
    }
}
