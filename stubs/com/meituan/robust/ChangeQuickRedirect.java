// Stand-in for the Robust hot-patch runtime, which no registry serves: a patch that a class's
// changeQuickRedirect field points at. Written from the tree's calls to PatchProxy.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
