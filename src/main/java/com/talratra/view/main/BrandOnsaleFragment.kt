/*
 * Creates a fragment that carries one brand on-sale model in its arguments and empties the
 * ll_brand_onsale container when its view is torn down.
 */
package com.talratra.view.main

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.R
import com.talratra.model.MainBrandOnSaleItemModel

class BrandOnsaleFragment :YaoFragment<YaoEmptyViewModel>(){

    companion object{
        /**
         * Use this factory rather than the bare constructor so the arguments bundle is set before
         * the fragment is attached.
         */
        fun newInstance(brand: MainBrandOnSaleItemModel): BrandOnsaleFragment {
            val brandOnsaleFragment = BrandOnsaleFragment()
            val bundle = Bundle().apply {
                // The model must be Serializable, and whatever reads it back has to use the same
                // "brandOnsale" key.
                putSerializable("brandOnsale", brand)
            }
            brandOnsaleFragment.arguments = bundle
            return brandOnsaleFragment
        }
    }
    override fun getLayoutId() = R.layout.fragment_brand_onsale

    override fun isLoading() = false

    override fun initView() {
    }
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<LinearLayout>(R.id.ll_brand_onsale)?.let {
            it.removeAllViews()
        }
    }
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(YaoEmptyViewModel::class.java)
    }
}
