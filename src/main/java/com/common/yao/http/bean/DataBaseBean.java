package com.common.yao.http.bean;

/**
 * The outer envelope of every answer, {status, msg, data}, read for its data: the service's own answer.
 */
public class DataBaseBean<T> {
    private T data;

    public T getData() { return data; }
}
