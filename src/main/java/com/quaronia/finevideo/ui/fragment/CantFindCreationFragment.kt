/*
 * A help page that only inflates a fixed layout.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R

/** The help page on where the user's works are kept. */
class CantFindCreationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cant_find_creation, container, false)

    companion object {
        // A plain factory with no arguments, kept for callers that expect newInstance.
        fun newInstance(): CantFindCreationFragment = CantFindCreationFragment()
    }
}
