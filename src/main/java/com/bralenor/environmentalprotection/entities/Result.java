/*
 * Base class for every entity in this package, holding the shared status, ret and msg fields.
 */
package com.bralenor.environmentalprotection.entities;

/**
 * 接口返回的公共字段：status（0 成功）、ret（部分接口用它表示成功与否）、msg（提示信息）。
 * 所有实体都继承它，Gson 按字段名解析。
 */
public class Result {

    /**
     * As ints, a missing status or ret stays 0, which equals the success value.
     */
    private int status;
    private int ret;
    private String msg;

    public int getStatus() {
        return status;
    }

    /**
     * The setters allow a Result to be filled in locally as well as by parsing.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
