package com.weldetro.smartset.base.view

import android.os.Bundle
import android.view.View
import com.weldetro.smartset.base.presenter.IBasePresenter

/**
 * Base of the MVP fragments. Once the view exists, the presenter from getPresenter() is kept,
 * setupViews() runs and the presenter is attached; it is detached with the view. A retained
 * fragment keeps its presenter and attaches it again to each new view.
 */
abstract class BaseFragment<P : IBasePresenter<*>> : BaseViewFragment(), IBaseView {

    protected lateinit var mPresenter: P

    protected abstract fun getPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::mPresenter.isInitialized) {
            mPresenter = getPresenter()
        }
        setupViews()
        (mPresenter as IBasePresenter<IBaseView>).attachView(this)
    }

    override fun onDestroyView() {
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
        super.onDestroyView()
    }
}
