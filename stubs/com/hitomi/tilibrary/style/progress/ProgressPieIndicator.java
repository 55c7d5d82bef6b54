// Stand-in for the Transferee image viewer (com.hitomi.tilibrary), which no registry serves: a pie that fills while an image loads.
package com.hitomi.tilibrary.style.progress;

import com.hitomi.tilibrary.style.IProgressIndicator;

/**
 * Draws nothing here, unlike Transferee's pie indicator.
 */
public class ProgressPieIndicator implements IProgressIndicator {
}
