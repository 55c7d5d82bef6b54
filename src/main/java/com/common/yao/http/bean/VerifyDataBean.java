package com.common.yao.http.bean;

/**
 * The outer envelope read only for the status and msg of its data.
 */
public class VerifyDataBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private int status;
        private String msg;

        public int getStatus() { return status; }

        public String getMsg() { return msg; }
    }
}
