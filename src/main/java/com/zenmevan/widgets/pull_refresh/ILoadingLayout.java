/*
 * Defines what a loading indicator reports: its content size, a state from a fixed set, and pull
 * progress as a scale.
 */
package com.zenmevan.widgets.pull_refresh;

public interface ILoadingLayout {

    int getContentSize();

    State getState();

    enum State {

        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA,
    }

    void setState(State state);

    void onPull(float scale);
}
