/*
 * Response type whose data payload is one page of items, along with its index, its size and the
 * total count.
 */
package com.zenvalor.read.http.model;

import com.zenvalor.lib.http.model.HttpData;

import java.util.List;

public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {


    public static class ListBean<T> {
        public int pageIndex;
        public int pageSize;

        public int totalNumber;

        public List<T> items;


        public List<T> getItems() {
            return items;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public boolean isLastPage() {
            // A page is last when ceil(total / size) <= index, with pageIndex treated as 1-based.
            // For example, with 25 items in pages of 10, page 3 is last and page 2 is not.
            return Math.ceil((float) totalNumber / pageSize) <= pageIndex;
        }
    }


}
