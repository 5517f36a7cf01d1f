/*
 * Generic reply wrapper holding a status code, a message, a typed data payload and page counters;
 * MineFragment reads msg and ProjectListActivity reads data.
 */
package com.velvizo.design.models;

import java.io.Serializable;

public class RamtopResponse<T> implements Serializable {
    /**
     * 服务端统一响应；请求成功时 msg 为 success
     */
    public int code;
    public String msg;
    public T data;
    public int currentPage;
    public int totalPage;

}
