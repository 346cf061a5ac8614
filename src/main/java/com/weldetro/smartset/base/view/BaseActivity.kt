package com.weldetro.smartset.base.view

import com.weldetro.smartset.base.presenter.IBasePresenter

/**
 * Base of the MVP screens. The subclass sets its content, calls setupViews() and then
 * attachPresenter(), which builds the presenter with getPresenter() and attaches this view to it.
 * The presenter is detached when the activity is destroyed.
 */
abstract class BaseActivity<P : IBasePresenter<*>> : BaseViewActivity(), IBaseView {

    protected lateinit var mPresenter: P

    protected abstract fun getPresenter(): P

    abstract fun setupViews()

    @Suppress("UNCHECKED_CAST")
    open fun attachPresenter() {
        mPresenter = getPresenter()
        (mPresenter as IBasePresenter<IBaseView>).attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen that finishes before attachPresenter() has no presenter to detach.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }
}
