#!/usr/bin/env python3
"""Writes the resources the code references (R.<type>.<name>) into 001_com/src/main/res, each in
its plainest working form. Run it again when a binding class is filled (delete the generated layouts, i.e. those without
a "written by hand" comment, and the generated values files first: strings_code, colors, dimens,
ids, attrs). Layouts hold just the views their binding (or the code that inflates
them) looks up, of the types it casts to. Existing files are left alone."""
import os, re, struct, zlib, hashlib, sys
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, '001_com/src/main/res')
SRC = [os.path.join(ROOT, p) for p in ('001_com/src/main/java', '002_cn/src/main/java')]

files = {}
for s in SRC:
    for d, _, fs in os.walk(s):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.join(d, f)
                files[p] = open(p, encoding='utf-8', errors='replace').read()

REF = re.compile(r'(?<![\w.])(?:[a-z_][\w]*\.)*?R\.(\w+)\.(\w+)')
refs = defaultdict(set)
ref_files = defaultdict(lambda: defaultdict(set))
for p, t in files.items():
    for m in re.finditer(r'(?<!android\.)(?<![\w])(?:[A-Z]\w*)?R\.(id|layout|string|drawable|color|dimen|style|anim|array|attr|styleable|raw|xml|mipmap|integer|bool|font|plurals|animator)\s*\.\s*(\w+)', t):
        # skip android.R.* (lookbehind handles 'android.R'); skip 'kotlin.R' etc. not present
        refs[m.group(1)].add(m.group(2))
        ref_files[p][m.group(1)].add(m.group(2))

def pascal(name):
    return ''.join(w[:1].upper() + w[1:] for w in name.split('_') if w)

# ---- binding classes
bindings = {}
for p, t in files.items():
    if '/databinding/' in p and p.endswith('Binding.java'):
        bindings[os.path.basename(p)[:-5]] = (p, t)

def imports_of(t):
    imp = {}
    for m in re.finditer(r'^import ([\w.]+)\.(\w+);?\s*$', t, re.M):
        imp[m.group(2)] = m.group(1) + '.' + m.group(2)
    return imp

ANDROID_SIMPLE = {'View', 'ViewStub', 'SurfaceView', 'TextureView', 'WebView'}
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'CompoundButton': 'CheckBox', 'AbsSeekBar': 'SeekBar'}

def tag_for(typ, imp, pkg):
    typ = typ.strip()
    typ = re.sub(r'<.*>', '', typ)
    if '.' in typ and not typ.startswith('android.'):
        return typ
    simple = typ.split('.')[-1]
    if simple in ABSTRACT:
        return ABSTRACT[simple]
    fq = imp.get(simple)
    if fq is None:
        if typ.startswith('android.'):
            fq = typ
        else:
            # same package or java.lang: android widgets are imported, so same package
            return simple if simple in ANDROID_SIMPLE else pkg + '.' + simple
    if fq.startswith(('android.widget.', 'android.view.', 'android.webkit.')):
        return simple
    return fq

def snake(cls):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', cls)
    s = re.sub(r'(?<=[A-Za-z])([0-9]+)', r'_\1', s)
    return s.lower()

layouts = {}   # name -> (root_tag, [(id, tag or ('include', layout))])
binding_layout = {}
for b, (p, t) in bindings.items():
    base = b[:-len('Binding')]
    cand = [n for n in refs['layout'] if pascal(n) == base]
    name = cand[0] if cand else snake(base)
    binding_layout[b] = name
for b, (p, t) in bindings.items():
    imp = imports_of(t)
    pkg = re.search(r'^package ([\w.]+)', t, re.M).group(1)
    # the root's type: the rootView field, else what getRoot()/getRootLayout() returns, else the
    # cast the binding's constructor call makes
    root = 'FrameLayout'
    for rx in (r'private (?:final )?([\w.<>]+) root(?:View|Layout);', r'public (?:final )?([\w.<>]+) getRoot(?:Layout)?\(\)',
               r'new ' + b + r'\(\s*\(([\w.]+)\)\s*\w+'):
        m = re.search(rx, t)
        if m and m.group(1) != 'View':
            root = tag_for(m.group(1), imp, pkg)
            break
    children = []
    for m in re.finditer(r'\b\w+ = R\.id\.(\w+);\s*(?://[^\n]*\s*)*([\w.<>]+) (\w+) = (?:\([\w.<>]+\)\s*)?(?:ViewBindings\.findChildViewById|\w+\.findViewById)', t):
        vid, typ, var = m.groups()
        inc = re.search(r'(\w+Binding) \w+ = \1\.bind\(' + re.escape(var) + r'\)', t)
        if inc and inc.group(1) in binding_layout:
            children.append((vid, ('include', binding_layout[inc.group(1)])))
        else:
            children.append((vid, tag_for(typ, imp, pkg)))
    layouts[binding_layout[b]] = (root, children)

# layouts the code inflates without a binding: ids it looks up in the same file
FIND = [
    re.compile(r'\(\s*([\w.]+)\s*\)\s*(?:[\w.()]*\.)?findViewById\(\s*R\.id\.(\w+)\s*\)'),
    re.compile(r'\b([A-Z][\w.]*)(?:<[^>]*>)?[ \t]+\w+[ \t]*=\s*(?:[\w.()]*\.)?findViewById\(\s*R\.id\.(\w+)\s*\)'),
    re.compile(r'findViewById<([\w.]+)\??>\(\s*R\.id\.(\w+)\s*\)'),
    re.compile(r':\s*([\w.]+)\??\s*=\s*(?:[\w.()?]*\.)?findViewById\(\s*R\.id\.(\w+)\s*\)'),
    re.compile(r'findViewById(?:<[^>]*>)?\(\s*R\.id\.(\w+)\s*\)\s*as\??\s*([\w.]+)'),
]
implementers = {}   # interface -> a view class of the code that implements it
for p, t in files.items():
    for m in re.finditer(r'class (\w+) extends (?:\w+Layout|View|ViewGroup) implements ([\w, ]+)\{', t):
        pk = re.search(r'^package ([\w.]+)', t, re.M).group(1)
        for i in m.group(2).split(','):
            implementers.setdefault(i.strip(), pk + '.' + m.group(1))
extra = defaultdict(dict)
for p, t in files.items():
    lays = ref_files[p].get('layout', set())
    if not lays:
        continue
    imp = imports_of(t)
    pkg = re.search(r'^package ([\w.]+)', t, re.M).group(1)
    t = re.sub(r'\b(?:[a-z_]\w*\.)+R\.', 'R.', t)   # com.x.R.id.y is R.id.y
    found = {}
    for i, rx in enumerate(FIND):
        for m in rx.finditer(t):
            typ, vid = (m.group(2), m.group(1)) if i == 4 else (m.group(1), m.group(2))
            if found.get(vid, 'View') == 'View':
                found[vid] = tag_for(typ, imp, pkg)
    # Kotlin: a property declared with its type, then assigned from findViewById
    # (Java: a field declared with its type)
    for m in re.finditer(r'\b(\w+)\s*=\s*(?:[\w.()]*\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', t):
        d = (re.search(r'va[rl] ' + m.group(1) + r'\s*:\s*([\w.]+)', t)
             or re.search(r'\b([A-Z][\w.]*)(?:<[^>]*>)?[ \t]+' + m.group(1) + r'[ \t]*[;=,]', t))
        if d:
            if found.get(m.group(2), 'View') == 'View':
                found[m.group(2)] = tag_for(d.group(1), imp, pkg)
    for m in re.finditer(r'findViewById(?:<[^>]*>)?\(\s*R\.id\.(\w+)\s*\)', t):
        found.setdefault(m.group(1), 'View')
    # a view the code tests with instanceof an interface: the code's view class implementing it
    for m in re.finditer(r'\b(\w+)\s*=\s*(?:[\w.()]*\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', t):
        i = re.search(r'\b' + m.group(1) + r'\s+instanceof\s+(\w+)', t)
        if i and i.group(1) in implementers and found.get(m.group(2), 'View') in ('View', 'FrameLayout', 'ViewGroup'):
            found[m.group(2)] = implementers[i.group(1)]
    # a container that fragments are put in
    for m in re.finditer(r'\.(?:replace|add)\(\s*R\.id\.(\w+)\s*,', t):
        found.setdefault(m.group(1), 'FrameLayout')
    for l in lays:
        for vid, tag in found.items():
            if extra[l].get(vid, 'View') == 'View':
                extra[l][vid] = tag

for l in refs['layout']:
    if l not in layouts:
        layouts[l] = ('FrameLayout', [])
    root, ch = layouts[l]
    have = {c[0] for c in ch}
    for vid, tag in extra.get(l, {}).items():
        if vid not in have:
            ch.append((vid, tag))

SCROLLS = ('ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView')
NONGROUP = {'View', 'TextView', 'ImageView', 'Button', 'EditText', 'ProgressBar', 'CheckBox',
            'ImageButton', 'Switch', 'SeekBar', 'RadioButton', 'WebView', 'ViewStub', 'Space'}

def write(path, text):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
included = {t[1] for _, (r, ch) in layouts.items() for _, t in ch if isinstance(t, tuple)}
for name, (root, ch) in sorted(layouts.items()):
    if name not in refs['layout'] and name not in included:
        continue
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    body = []
    for vid, tag in ch:
        if vid == 'title_area':
            # the title bar AutoShowFragment.initTitleArea fills: back, title text, close inside it
            body.append('<LinearLayout android:id="@+id/title_area" android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="horizontal">')
            body += ['    <ImageView android:id="@+id/back" android:layout_width="wrap_content" android:layout_height="wrap_content" />',
                     '    <TextView android:id="@+id/title_text" android:layout_width="wrap_content" android:layout_height="wrap_content" />',
                     '    <ImageView android:id="@+id/close" android:layout_width="wrap_content" android:layout_height="wrap_content" />',
                     '</LinearLayout>']
        elif vid in ('back', 'title_text', 'close') and any(c[0] == 'title_area' for c in ch):
            continue
        elif isinstance(tag, tuple):
            body.append(f'<include android:id="@+id/{vid}" layout="@layout/{tag[1]}" />')
        else:
            body.append(f'<{tag} android:id="@+id/{vid}" android:layout_width="wrap_content" android:layout_height="wrap_content" />')
    if root in NONGROUP or root.endswith('TextView') and not body:
        lines.append(f'<{root} {NS} android:layout_width="match_parent" android:layout_height="match_parent" />')
        body = []
    else:
        lines.append(f'<{root} {NS}\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">')
        if (root in SCROLLS or root.endswith('ReboundLayout') and len(body) > 3) and body:
            lines.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
            lines += ['        ' + b for b in body]
            lines.append('    </LinearLayout>')
        else:
            lines += ['    ' + b for b in body]
        lines.append(f'</{root}>')
    write(os.path.join(RES, 'layout', name + '.xml'), '\n'.join(lines) + '\n')
    for _, tag in ch:
        if isinstance(tag, tuple) and tag[1] not in layouts:
            write(os.path.join(RES, 'layout', tag[1] + '.xml'), f'<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout {NS} android:layout_width="match_parent" android:layout_height="wrap_content" />\n')

# ---- values
def words(n):
    n = re.sub(r'^(gcsdk|gscdk|gs|sdk)_', '', n)
    t = n.replace('_', ' ').strip()
    return (t[:1].upper() + t[1:]) if t else n

def xml_escape(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

# strings read with format arguments get one %s a argument: getString(R.string.x, a, b)
# and String.format(getString(R.string.x), a) / getString(R.string.x).format(a)
def call_args(t, i):
    depth, n, j = 1, 0, i
    while j < len(t) and depth:
        c = t[j]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
        elif c == ',' and depth == 1:
            n += 1
        j += 1
    return n, j

fmt = {}
for p, t in files.items():
    for m in re.finditer(r'getString\(\s*(?:[\w.]+\.)?R\.string\.(\w+)\s*,', t):
        fmt[m.group(1)] = max(fmt.get(m.group(1), 0), call_args(t, m.end())[0] + 1)
    for m in re.finditer(r'String\.format\(\s*[\w.()]*getString\(\s*(?:[\w.]+\.)?R\.string\.(\w+)\s*\)\s*,', t):
        fmt[m.group(1)] = max(fmt.get(m.group(1), 0), call_args(t, m.end())[0] + 1)
    for m in re.finditer(r'getString\(\s*(?:[\w.]+\.)?R\.string\.(\w+)\s*\)\s*\.format\(', t):
        fmt[m.group(1)] = max(fmt.get(m.group(1), 0), call_args(t, m.end())[0] + 1)

# strings.xml is written by hand (texts whose length the code relies on); those names are skipped
hand_strings = set(re.findall(r'<string name="(\w+)"', open(os.path.join(RES, 'values', 'strings.xml')).read()))
vals = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for n in sorted(refs['string']):
    if n in hand_strings:
        continue
    args = ' '.join('%%%d$s' % (k + 1) for k in range(fmt.get(n, 0)))
    vals.append(f'    <string name="{n}">{xml_escape(words(n))}{(": " + args) if args else ""}</string>')
vals.append('</resources>')
write(os.path.join(RES, 'values', 'strings_code.xml'), '\n'.join(vals) + '\n')

def color_of(n):
    m = re.search(r'_([0-9a-fA-F]{8})$', n) or re.search(r'_([0-9a-fA-F]{6})$', n)
    if m and not re.fullmatch(r'\d+', m.group(1)):
        return '#' + m.group(1).upper()
    m = re.search(r'(white|black)_(\d+)$', n)
    if m:
        a = round(int(m.group(2)) * 255 / 100) if int(m.group(2)) <= 100 else 255
        return '#%02X%s' % (min(a, 255), 'FFFFFF' if m.group(1) == 'white' else '000000')
    if 'transparent' in n:
        return '#00000000'
    if n.endswith('white'):
        return '#FFFFFFFF'
    if n.endswith('black'):
        return '#FF000000'
    if 'green' in n or 'main_theme' in n or 'Theme' in n:
        return '#FF2DA74E'
    if 'vip' in n:
        return '#FFB68329'
    return '#FF' + hashlib.md5(n.encode()).hexdigest()[:6].upper()

vals = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for n in sorted(refs['color']):
    vals.append(f'    <color name="{n}">{color_of(n)}</color>')
vals.append('</resources>')
write(os.path.join(RES, 'values', 'colors.xml'), '\n'.join(vals) + '\n')

def dimen_of(n):
    m = re.search(r'_(\d+)_dp$', n)
    if m:
        return m.group(1) + 'dp'
    if re.fullmatch(r'TF\d+', n):
        return '%dsp' % (10 + int(n[2:]))
    if 'width' in n:
        return '320dp'
    if 'height' in n:
        return '240dp'
    return '8dp'

vals = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for n in sorted(refs['dimen']):
    vals.append(f'    <dimen name="{n}">{dimen_of(n)}</dimen>')
vals.append('</resources>')
write(os.path.join(RES, 'values', 'dimens.xml'), '\n'.join(vals) + '\n')

vals = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for n in sorted(refs['id']):
    vals.append(f'    <item type="id" name="{n}" />')
vals.append('</resources>')
write(os.path.join(RES, 'values', 'ids.xml'), '\n'.join(vals) + '\n')

# styleables and attrs
sty = sorted((n for n in refs['styleable'] if not any(n.startswith(o + '_') for o in refs['styleable'] if o != n)), key=len, reverse=True)
groups = defaultdict(list)
for n in refs['styleable']:
    if n in sty:
        continue
    owner = max((s for s in sty if n.startswith(s + '_')), key=len)
    groups[owner].append(n[len(owner) + 1:])

def fmt(a):
    l = a.lower()
    if 'color' in l:
        return 'color'
    if 'drawable' in l:
        return 'reference'
    if 'seconds' in l or 'mode' in l or 'orientation' in l:
        return 'integer'
    if l.startswith(('need', 'show')) or 'visible' in l or 'whiteline' in l:
        return 'boolean'
    if 'text' in l:
        return 'string'
    return 'dimension'

vals = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
declared = set()
for s in sorted(groups):
    for a in groups[s]:
        if not a.startswith('android_') and a not in declared:
            declared.add(a)
            vals.append(f'    <attr name="{a}" format="{fmt(a)}" />')
for a in sorted(refs['attr']):
    if a not in declared and a != 'state_enabled':
        declared.add(a)
        vals.append(f'    <attr name="{a}" format="reference" />')
for s in sorted(sty):
    vals.append(f'    <declare-styleable name="{s}">')
    for a in sorted(groups[s]):
        vals.append(f'        <attr name="{"android:" + a[8:] if a.startswith("android_") else a}" />')
    vals.append('    </declare-styleable>')
for n in sorted(refs['style']):
    if n.startswith('Theme_Gcsdk'):
        vals.append(f'    <style name="{n.replace("_", ".")}" parent="@android:style/Theme.Dialog">')
        vals.append('        <item name="android:windowNoTitle">true</item>')
        vals.append('        <item name="android:windowBackground">@android:color/transparent</item>')
        vals.append('    </style>')
vals.append('</resources>')
write(os.path.join(RES, 'values', 'attrs.xml'), '\n'.join(vals) + '\n')

# animators
for n in sorted(refs['animator']):
    write(os.path.join(RES, 'animator', n + '.xml'),
          f'<?xml version="1.0" encoding="utf-8"?>\n<set {NS}>\n    <objectAnimator android:propertyName="alpha" android:duration="200" android:valueFrom="0" android:valueTo="1" android:valueType="floatType" />\n</set>\n')

# raw: the smallest animation document the loading/empty/no-network views play
for n in sorted(refs['raw']):
    write(os.path.join(RES, 'raw', n + '.json'), '{"v":"5.5.0","fr":30,"ip":0,"op":30,"w":64,"h":64,"layers":[]}\n')

# drawables: one small solid PNG each, colours told apart by name
def png(path, rgba):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    w = h = 16
    raw = b''.join(b'\x00' + bytes(rgba) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def drawable_color(n):
    l = n.lower()
    if 'bg' in l or 'background' in l:
        return (236, 239, 241, 255)   # light, text stays readable on it
    if 'press' in l or 'selected' in l or '_sel' in l or 'checked' in l:
        return (21, 101, 192, 255)    # a control's on/pressed state
    if 'normal' in l or 'unselect' in l or 'unchecked' in l or 'disable' in l:
        return (158, 158, 158, 255)   # its off/normal state
    if 'btn' in l or 'button' in l:
        return (45, 167, 78, 255)
    if 'close' in l or 'back' in l or 'arrow' in l:
        return (66, 66, 66, 255)
    h = hashlib.md5(n.encode()).digest()
    return (h[0] // 2 + 64, h[1] // 2 + 64, h[2] // 2 + 64, 255)

for n in sorted(refs['drawable']):
    png(os.path.join(RES, 'drawable', n + '.png'), drawable_color(n))

print({k: len(v) for k, v in refs.items()}, 'layouts', len(layouts))
