#!/usr/bin/env python3
"""jetify.py JAR: rewrites, in place, the class files of a library built on the old Android support
library so that they name the AndroidX classes instead (what Android's jetifier does), by editing
the UTF-8 entries of each class's constant pool."""
import re, struct, sys, zipfile, shutil
MAP = [('android/support/annotation/', 'androidx/annotation/'),
       ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
       ('android/support/v4/app/', 'androidx/fragment/app/'),
       ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
       ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
       ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
       ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
       ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
       ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
       ('android/support/v4/view/', 'androidx/core/view/'),
       ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
       ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]
def fix(s):
    for a, b in MAP:
        s = s.replace(a, b)
    return s
def rewrite(data):
    n = struct.unpack('>H', data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = fix(data[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s); i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size]); i += size
            if tag in (5, 6): k += 1
        k += 1
    out.append(data[i:])
    return b''.join(out)
jar = sys.argv[1]
with zipfile.ZipFile(jar) as z:
    entries = [(e, z.read(e)) for e in z.infolist()]
if any(b'android/support/' in d for e, d in entries if e.filename.endswith('.class')):
    with zipfile.ZipFile(jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
        for e, d in entries:
            z.writestr(e, rewrite(d) if e.filename.endswith('.class') else d)
    shutil.move(jar + '.tmp', jar)
    print('jetified', jar)
