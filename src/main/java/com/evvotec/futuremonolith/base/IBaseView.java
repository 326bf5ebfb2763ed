package com.evvotec.futuremonolith.base;

/**
 * What every screen and fragment offers its presenter.
 */
public interface IBaseView {

    void init();

    void showMessage(String message);
}
