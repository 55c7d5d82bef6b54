#!/usr/bin/env python3
"""jetify.py JAR: rewrites, in place, the references of an AAR's classes to the old support library
(android/support/...) as references to the AndroidX classes that replaced them, as Gradle's Jetifier
does for AARs published against the support library (SmartRefreshLayout 2.0.x)."""
import struct, sys, zipfile, io
MAP = [(b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
       (b'android/support/v4/view/', b'androidx/core/view/'),
       (b'android/support/v4/app/', b'androidx/fragment/app/'),
       (b'android/support/v4/content/', b'androidx/core/content/'),
       (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
       (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
       (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
       (b'android/support/annotation/', b'androidx/annotation/')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def rewrite(data):
    out = bytearray(data[:10]); n = struct.unpack('>H', data[8:10])[0]; i = 10; k = 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]; s = data[i + 3:i + 3 + ln]
            for a, b in MAP: s = s.replace(a, b)
            out += bytes([1]) + struct.pack('>H', len(s)) + s; i += 3 + ln
        else:
            out += data[i:i + 1 + SIZES[tag]]; i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])
jar = sys.argv[1]
with zipfile.ZipFile(jar) as z:
    items = [(e, z.read(e.filename)) for e in z.infolist()]
if any(e.filename.endswith('.class') and b'android/support/' in d for e, d in items):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        for e, d in items:
            z.writestr(e, rewrite(d) if e.filename.endswith('.class') and b'android/support/' in d else d)
    open(jar, 'wb').write(buf.getvalue())
