/*
 * Binds the "mine" tab's profile header to the user LiveData of MineFragmentVM. The visibility
 * hooks of BaseVBFragment start the first load and the later refreshes.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentMineBinding
import com.quaronia.finevideo.vm.MineFragmentVM

/**
 * The "mine" tab: the user's avatar, nickname, id and VIP mark, loaded when the tab first shows and
 * again when shown after the user detail has expired.
 */
class MineFragment : BaseVBFragment<FragmentMineBinding, MineFragmentVM>() {

    companion object {
        fun newInstance() = MineFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // late update never touches the binding.
        viewModel.getLiveData().observe(viewLifecycleOwner) { user ->
            binding.tvNickname.text = user?.nickname
            // A null user clears the nickname and id, and the avatar falls back to the
            // placeholder.
            binding.tvUserId.text = user?.userId
            // The VIP mark comes from viewModel.isVip() and not from the user value in the update.
            binding.ivVipMark.visibility = if (viewModel.isVip()) View.VISIBLE else View.GONE
            Glide.with(this).load(user?.avatarUrl).placeholder(R.mipmap.ic_mine_default_avatar).into(binding.ivAvatar)
        }
    }

    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        viewModel.loadUser()
    }

    override fun onPageVisible() {
        viewModel.refreshIfExpired()
    }
}
