package vip.myaitalk.myai.network.result;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The data of a paged request: one page of the list.
 */
@Keep
public class PageData<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
