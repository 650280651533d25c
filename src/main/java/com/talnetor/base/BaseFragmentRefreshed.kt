package com.talnetor.base

import androidx.viewbinding.ViewBinding

/**
 * A BaseFragment whose content the subclass rebuilds on every resume.
 */
abstract class BaseFragmentRefreshed<VB : ViewBinding> : BaseFragment<VB>()
