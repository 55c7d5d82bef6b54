/*
 * Holds a service answer's status, message and payload in plain fields with getters and setters
 * for JSON binding. RxHelper's envelope forms pass on only getData, so a null payload there ends
 * the stream with an error.
 */
package com.common.base.http.bean;

/**
 * The envelope of a service answer: status 0 is success, msg the server's message, data the payload.
 * Written in Java so that Kotlin callers may read data as nullable or not.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
