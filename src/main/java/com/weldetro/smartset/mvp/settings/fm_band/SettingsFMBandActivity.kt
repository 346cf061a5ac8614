/*
 * Screen for choosing the FM band. A tap in the list reaches onFmBandChangeListener, which stores
 * the pick in currentFMRegion and enables the toolbar's Save text. The device's band arrives from
 * the presenter through onSelectedFMBandChange, which only moves the check mark. Save sends the
 * stored band through the presenter and disables itself again. Back navigation treats an enabled
 * Save as the sign of unsaved changes.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.databinding.ActivityFmBandBinding
import com.weldetro.smartset.utils.system.getAttrColor

class SettingsFMBandActivity : BaseActivity<SettingsFMBandPresenter>(), ISettingsFMBandView, IChangeFmBandListener {

    private val binding by lazy { ActivityFmBandBinding.inflate(layoutInflater) }

    private var discardDialog: MaterialDialog? = null

    /**
     * Null until the user taps a row, so Save and the dialog's positive button do nothing before a
     * pick.
     */
    private var currentFMRegion : FMRegion? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initMaterialToolbarView()
        setupViews()
        // onSelectedFMBandChange needs the recycler's adapter, which setupViews has already set by
        // this point.
        attachPresenter()
        window.statusBarColor =
            this.getAttrColor(R.attr.color_surface_secondary, R.color.grey_100)
    }

    override fun setupViews() {
        setupRecyclerView()
        initDialog()
    }

    private fun initMaterialToolbarView() {
        binding.toolbar.apply {
            setLeftIconImageRes(R.drawable.ic_back)
            setToolbarTitleText(R.string.localizationSettingOptionFmBand)
            setRightTitleTextColor(this@SettingsFMBandActivity.getAttrColor(R.attr.primary_color, R.color.blue_600))
            setRightTitleEnable(false)
            setRightTitleText(R.string.commonActionsSave)

            setLeftIconClickListener { onBackPressed() }
            setRightTextClickListener {
                currentFMRegion?.let {
                    mPresenter.setFmBandToDevice(currentFMRegion!!)
                    // Disabling Save marks the change as sent, so the next back press leaves
                    // without the dialog.
                    binding.toolbar.setRightTitleEnable(false)
                }
            }
        }
    }

    /**
     * autoDismiss(false) and cancelable(false) keep the dialog up until the user picks a button.
     * Both buttons end with onBackPressedWithBackAnim rather than onBackPressed, so the dialog is
     * not shown again.
     */
    private fun initDialog() {
        discardDialog = MaterialDialog.Builder(this)
            .title(R.string.commonActionsSaveChanges)
            .positiveText(R.string.commonActionsSave)
            .autoDismiss(false)
            .negativeText(R.string.commonActionsDiscard)
            .positiveColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .negativeColor(this.getAttrColor(R.attr.primary_color, R.color.blue_600))
            .cancelable(false)
            .onPositive { _, _ ->
                currentFMRegion?.let {
                    mPresenter.setFmBandToDevice(currentFMRegion!!)
                    onBackPressedWithBackAnim()
                }
            }
            .onNegative { _, _ ->
                onBackPressedWithBackAnim()
            }
            .build()
    }

    override fun onBackPressed() {
        // An enabled Save means a band was picked but not sent, so the user must first choose to
        // save or discard.
        if (binding.toolbar.isRightTitleEnabled()) discardDialog?.show()
        else onBackPressedWithBackAnim()
    }

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(this)
        val fmBandList = mutableListOf<FMRegion>()
        // Only these two regions are offered, in this order.
        fmBandList.add(FMRegion.WORLDWIDE)
        fmBandList.add(FMRegion.JAPAN)
        val adapter = SettingsFMBandAdapter(fmBandList, this)
        binding.activitySettingsFmbandListRecycler.layoutManager = mLayoutManager
        binding.activitySettingsFmbandListRecycler.setAdapter(adapter)
    }

    override fun getPresenter(): SettingsFMBandPresenter {
        return SettingsFMBandPresenter.createPresenter()
    }

    /**
     * Updates only the check mark; Save and currentFMRegion are left as they are.
     */
    override fun onSelectedFMBandChange(fmBand: FMRegion) {
        if (binding.activitySettingsFmbandListRecycler.adapter != null) {
            val adapter = binding.activitySettingsFmbandListRecycler.adapter as SettingsFMBandAdapter?
            adapter!!.setSelectedFmBandValue(fmBand)
        }
    }

    override fun onFmBandChangeListener(fmBand: FMRegion) {
        binding.toolbar.setRightTitleEnable(true)
        currentFMRegion = fmBand
    }
}
