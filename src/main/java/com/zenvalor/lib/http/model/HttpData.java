/*
 * Holds one decoded server response: a numeric code, a ret flag, a message, a generic payload and
 * a count. Each success check, isSuccess and its aliases, comes down to code == 0, and code 1001
 * alone marks an expired login. The ret flag plays no part in either check.
 */
package com.zenvalor.lib.http.model;

public class HttpData<T> {

    public int code;
    public boolean ret;
    public String msg;

    public T data;
    public int count;

    public int getCode() {
        return code;
    }



    public int getCount() {
        return count;
    }

    /** The total count of a paged list. */
    public int getTotal() {
        return count;
    }

    public T getData() {
        return data;
    }



    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public boolean isRet() {
        return ret;
    }

    public  boolean isSuccess() {
        // Only a code of exactly 0 counts as success, so a response with ret true but code 5 still
        // fails.
        return code == 0;
    }

    public boolean isRequestSucceed() {
        return isSuccess();
    }

    public boolean isSucceed() {
        return isSuccess();
    }

    /** The same check, read as the property {@code success}. */
    public boolean getSuccess() {
        return isSuccess();
    }

    public boolean isRequestSuccess() {
        return isSuccess();
    }

    public int code() {
        return code;
    }

    public T data() {
        return data;
    }

    public String msg() {
        return msg;
    }

    public boolean isLoginExpired() {
        // 1001 is also non-zero, so an expired login makes isSuccess return false as well.
        return code == 1001;
    }


    @Override
    public String toString() {
        return "HttpData{" +
                "code=" + code +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", data=" + data +
                '}';
    }



}
