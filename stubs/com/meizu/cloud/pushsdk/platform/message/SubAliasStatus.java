// Stand-in for Meizu push (not served by any registry): a status the vendor service reports; none is reported here.
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Empty here; Meizu's status carries a code and message.
 */
public class SubAliasStatus {
}
