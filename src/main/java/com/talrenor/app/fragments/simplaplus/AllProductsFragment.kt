/*
 * A placeholder screen that inflates its binding and returns the root view. It sets no listeners
 * and loads no data; onViewCreated only defers to SimpleRunFragment, so anything shown comes from
 * the layout itself or from shared behaviour in that superclass.
 */
package com.talrenor.app.fragments.simplaplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrenor.app.databinding.FragmentAllProductsBinding
import com.talrenor.app.fragments.SimpleRunFragment

class AllProductsFragment : SimpleRunFragment() {

    // views
    private lateinit var mainBinding: FragmentAllProductsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mainBinding = FragmentAllProductsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
