package com.common.base.view.base;

/**
 * Gives a page's view model through a Java getter, so that Kotlin callers can use both
 * {@code viewModel} and {@code getViewModel()}.
 */
public interface ViewModelOwner<VM> {
    VM getViewModel();
}
