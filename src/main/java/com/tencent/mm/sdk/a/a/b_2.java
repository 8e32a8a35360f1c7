/*
 * Derives a byte array by MD5-hex hashing part of a built string.
 */
package com.tencent.mm.sdk.a.a;

import com.mx.talbetia.sdk.wxpay.PayUtil;

public final class b_2
{
  public static byte[] a(String prefix, int number, String suffix)
  {
    StringBuffer buffer = new StringBuffer();
    if (prefix != null)
      buffer.append(prefix);
    buffer.append(number).append(suffix).append("mMcShCsTr");
    // The input string is always at least ten characters long, so substring(1, 9) keeps characters
    // 1 to 8 and never throws.
    return PayUtil.md5Hex(buffer.toString().substring(1, 9).getBytes()).getBytes();
  }
}
