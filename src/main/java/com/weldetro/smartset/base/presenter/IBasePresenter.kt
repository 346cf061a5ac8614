/*
 * Contract for attaching a view to a presenter and releasing it.
 */
package com.weldetro.smartset.base.presenter

import com.weldetro.smartset.base.view.IBaseView

interface IBasePresenter<V : IBaseView> {

    fun attachView(v: V)

    fun detachView()
}
