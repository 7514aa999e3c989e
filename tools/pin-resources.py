#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: every resource number the code uses as a literal
(findViewById(2131297060), inflate(2131493161, ...)) pinned to the resource of that name in the decompiled R
files of src/main/java, so that aapt gives that resource the same number.

A number is pinned once its resource exists: ids always (declared in ids.xml), other types when src/main/res
or an unpacked AAR (target/android/aar, after a build) defines that name. A number no R file names keeps the
entry public.xml already gives it (named by hand beside the resource written for it). The numbers left
unpinned are printed.  usage: python3 tools/pin-resources.py   (from the project root)
"""
import glob, os, re

SRC = 'src/main/java'
VALUES = 'src/main/res/values'
TYPES = {0x06: 'color', 0x07: 'dimen', 0x08: 'drawable', 0x09: 'id', 0x0a: 'integer', 0x0c: 'layout',
         0x0e: 'mipmap', 0x11: 'string', 0x12: 'style'}

names = {}
for f in glob.glob(SRC + '/**/R$*.java', recursive=True):
    for n, v in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', open(f, encoding='utf-8').read()):
        names.setdefault(int(v, 0), n)

literals = set()
for f in glob.glob(SRC + '/**/*.*', recursive=True):
    if '/R$' not in f and f.endswith(('.java', '.kt')):
        literals |= {int(x) for x in re.findall(r'\b21[0-9]{8}\b', open(f, encoding='utf-8').read())}

res_dirs = ['src/main/res'] + glob.glob('target/android/aar/*/res')
def defined(kind, name):
    for d in res_dirs:
        if kind in ('layout', 'drawable', 'mipmap') and glob.glob(f'{d}/{kind}*/{name}.*'):
            return True
        for v in glob.glob(f'{d}/values*/*.xml'):
            if re.search(rf'<({kind}|item type="{kind}"|style)\b[^>]*name="{re.escape(name)}"', open(v, encoding='utf-8').read()):
                return True
    return False

old = {}
if os.path.exists(VALUES + '/public.xml'):
    for kind, n, v in re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', open(VALUES + '/public.xml').read()):
        old[int(v, 16)] = (kind, n)
# A number pinned before its literal in the code became the resource's R name stays pinned.
literals |= set(old)

pins, unpinned = [], []
for v in sorted(literals):
    kind = TYPES.get((v >> 16) & 0xff)
    name = names.get(v) or (old.get(v, (None, None))[1])
    if kind and name and (kind == 'id' or defined(kind, name)):
        pins.append((kind, name, v))
    else:
        unpinned.append(f'{v} 0x{v:08x} {kind} {name or "(no name)"}')

with open(VALUES + '/public.xml', 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py: the resource numbers the code uses as literals. -->\n<resources>\n')
    o.writelines(f'    <public type="{k}" name="{n}" id="0x{v:08x}" />\n' for k, n, v in pins)
    o.write('</resources>\n')
with open(VALUES + '/ids.xml', 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py: every id public.xml pins (aapt v1 checks public.xml before it sees @+id in layouts). -->\n<resources>\n')
    o.writelines(f'    <item type="id" name="{n}" />\n' for k, n, v in pins if k == 'id')
    o.write('</resources>\n')
print(f'{len(pins)} pinned, {len(unpinned)} not yet:')
print('\n'.join(unpinned))
