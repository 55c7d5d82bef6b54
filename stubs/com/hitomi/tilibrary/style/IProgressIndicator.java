// Stand-in for the Transferee image viewer (com.hitomi.tilibrary), which no registry serves: what shows an image's loading progress.
package com.hitomi.tilibrary.style;

/**
 * Declares no methods here, unlike Transferee's indicator, which is driven through loading
 * progress.
 */
public interface IProgressIndicator {
}
