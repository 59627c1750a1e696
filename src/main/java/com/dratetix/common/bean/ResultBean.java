package com.dratetix.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of one server call as the parsers hand it to the screens: the server's result code
 * (kept as text), its reason, the parsed data, and the extra values some calls carry.
 */
public class ResultBean implements Serializable {

    private String resultCode = "";
    private String reason = "";
    private Object resultData;
    private String logicMessage = "";
    private String resultMessage;
    private ArrayList list;
    private int status;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }

    public String getLogicMessage() {
        return logicMessage;
    }

    public void setLogicMessage(String logicMessage) {
        this.logicMessage = logicMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public ArrayList getList() {
        return list;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
