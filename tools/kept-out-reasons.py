#!/usr/bin/env python3
"""Prints the kept-out list for the README: each file of build-excluded.txt (but the '# kept' block)
with the first compiler error tools/prune-build.sh --reset logged for it."""
import os,re,sys,collections
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
log=open('target-prune-all.log',errors='replace').read().splitlines()
first={}
for i,l in enumerate(log):
    m=re.search(r'src-(main|test)/([^: ]+\.(?:kt|java))[:\s]*(?:\[\d+,\d+\]|\(\d+, \d+\))?\s*(.*)',l)
    if m:
        rel=m.group(2); msg=m.group(3).strip()
        for k in range(1,4):
            if i+k < len(log) and log[i+k].strip().startswith('symbol:'):
                msg += ': ' + log[i+k].strip()[7:].strip(); break
        if msg and rel not in first: first[rel]=msg[:160]
ex=[l.strip() for l in open('build-excluded.txt')]
kept=ex[ex.index('# kept')+1:] if '# kept' in ex else []
rows=[]
for p in ex:
    if not p or p.startswith('#') or p in kept: continue
    rel=re.sub(r'^(00[12]_[a-z]+/src/(main|test)/java|stubs)/','',p)
    rows.append((p, first.get(rel,'fails only through another file left out')))
groups=collections.OrderedDict()
for p,r in rows:
    d=p.rsplit('/',1)[0]; groups.setdefault(d,[]).append((p.rsplit('/',1)[1],r))
out=[]
for d,fs in groups.items():
    out.append(f'- `{d}/`')
    for f,r in fs:
        r=r.replace('`',"'")
        out.append(f'  - `{f}`: {r}')
print('\n'.join(out))
