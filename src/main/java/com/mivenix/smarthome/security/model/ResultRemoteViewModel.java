/*
 * Wraps one page of RemoteViewModel records together with paging counters and a result code, all
 * exposed through plain accessors. Java serialization of this object writes each list element,
 * which works because RemoteViewModel is Serializable. The List implementation placed in data must
 * also be serializable.
 */
package com.mivenix.smarthome.security.model;

import java.io.Serializable;
import java.util.List;

public class ResultRemoteViewModel implements Serializable {
    List<RemoteViewModel> data;
    int PageCount;
    int PageIndex;
    int PageSize;
    int record_num0;
    int RecordCount;
    int result;
    int TotalCount;

    public List<RemoteViewModel> getData() {
        return data;
    }

    public void setData(List<RemoteViewModel> data) {
        this.data = data;
    }

    public int getPageCount() {
        return PageCount;
    }

    /**
     * The setters take lowercase parameters and assign them to the capitalised fields without
     * this, which works only because the names differ. Giving a parameter the field's exact name
     * would make the line assign the parameter to itself.
     */
    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getRecord_num0() {
        return record_num0;
    }

    public void setRecord_num0(int record_num0) {
        this.record_num0 = record_num0;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
