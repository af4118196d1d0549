#!/usr/bin/env python3
"""Lists layouts whose views have no place: a LinearLayout with no orientation (and 2+ children),
a match_parent child ahead of siblings in a LinearLayout, three or more shown children with no
place (gravity, rule or constraint) in a FrameLayout, RelativeLayout or ConstraintLayout.
Usage: tools/layout-faults.py [layout folder]. An overlay laid over a list on purpose (a loading
or empty state) is listed too: read each finding beside the code that fills the layout."""
import os, sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
P = '{http://schemas.android.com/apk/res-auto}'
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, '001_com/src/main/res/layout')
def placed(c, kind):
    a = c.attrib
    if kind == 'frame':
        return (A + 'layout_gravity') in a or any(k.startswith(A + 'layout_margin') for k in a)
    if kind == 'relative':
        return any(k.startswith(A + 'layout_') and k[len(A)+7:] not in ('width', 'height', 'margin', 'marginTop', 'marginBottom', 'marginStart', 'marginEnd', 'marginLeft', 'marginRight', 'gravity', 'weight') for k in a)
    if kind == 'constraint':
        return any(k.startswith(P + 'layout_constraint') for k in a)
def kind(tag):
    t = tag.split('.')[-1]
    if t in ('FrameLayout', 'ScrollView', 'NestedScrollView', 'HorizontalScrollView', 'CardView', 'merge'): return 'frame'
    if t == 'RelativeLayout': return 'relative'
    if t == 'ConstraintLayout': return 'constraint'
    if t == 'LinearLayout': return 'linear'
    return None
out = []
for f in sorted(os.listdir(res)):
    if not f.endswith('.xml'): continue
    path = os.path.join(res, f)
    try: root = ET.parse(path).getroot()
    except Exception as e: out.append((f, 'parse error ' + str(e))); continue
    for el in root.iter():
        k = kind(el.tag); ch = list(el)
        if not ch: continue
        name = el.attrib.get(A + 'id', el.tag)
        if k == 'linear':
            if (A + 'orientation') not in el.attrib and len(ch) >= 2:
                out.append((f, f'{name}: LinearLayout with no orientation, {len(ch)} children'))
            for i, c in enumerate(ch[:-1]):
                o = el.attrib.get(A + 'orientation', 'horizontal')
                dim = A + ('layout_height' if o == 'vertical' else 'layout_width')
                if c.attrib.get(dim) in ('match_parent', 'fill_parent') and not c.attrib.get(A + 'layout_weight'):
                    out.append((f, f'{name}: {c.attrib.get(A+"id", c.tag)} match_parent ahead of {len(ch)-i-1} more')); break
        elif k in ('frame', 'relative', 'constraint'):
            loose = [c for c in ch if not placed(c, k) and c.attrib.get(A + 'visibility') != 'gone'
                     and '0dp' not in (c.attrib.get(A + 'layout_width'), c.attrib.get(A + 'layout_height'))]
            if len(loose) >= 3:
                out.append((f, f'{name}: {len(loose)} of {len(ch)} children with no place in a {k} layout'))
for f, m in out: print(f'{f}: {m}')
print(len({f for f, _ in out}), 'layouts,', len(out), 'faults', file=sys.stderr)
