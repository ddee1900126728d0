package com.cyvitro.cyvitro.view.SwipeView;

/**
 * implements SwipeMenuCreator called to construct a SwipeMenu with different 
 * SwipeMenuItem for each list item.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
