#!/usr/bin/env python3
"""Runs `mvn compile` in its own build dir and shrinks an area's excluded list to what compiles.
usage: fixpoint.py AREA BUILD_DIR [--once] [--report]
  AREA: a list's name (RULES below), or 'all' (every failing file, new ones too).
  Each round: compile; every first-commit file of AREA with an error goes back on
  build/excluded/AREA.txt. Errors in files of other areas (someone else's work in progress,
  or new stubs/ and src files) stop the run: they are printed and nothing of theirs is excluded.
  --report: compile once and print the errors per area, change nothing."""
import re, subprocess, sys, os, collections
RULES = [
    ('binding', ['via/driver/binding/', 'via/driver/DataBinderMapperImpl.java', 'com/pelvevan/mapprovider/DataBinderMapperImpl.java',
                 'com/pelvevan/googlemapprovider/DataBinderMapperImpl.java', 'com/pelvevan/mapboxmapprovider/DataBinderMapperImpl.java',
                 'via/driver/databinding/']),
    ('network', ['via/driver/network/', 'via/driver/v2/network/']),
    ('gps', ['com/pelvevan/rides/']),
    ('libs', ['nuance/', 'com/calveria/', 'com/ixnotec/', 'app/', 'rx/', 'schedulers/', 'subscriptions/', 'plugins/', 'okhttp3/',
              'org/apache/', 'com/bumptech/', 'com/instabug/']),
    ('analytics', ['via/driver/analytics/', 'via/driver/v2/analytics/']),
    ('map', ['com/pelvevan/', 'via/driver/map/', 'via/driver/v2/map/', 'via/driver/v2/navigation/', 'via/driver/v2/snap',
             'via/driver/ui/map/', 'via/driver/ui/fragment/map/', 'via/driver/navigation/', 'via/driver/v2/model/navigation/']),
    ('ui', ['via/driver/ui/', 'via/driver/viewmodel/', 'via/driver/menu', 'via/driver/arrival/']),
    ('v2', ['via/driver/v2/']),
    ('core', ['via/driver/', '']),
]
def area_of(path):
    for name, prefixes in RULES:
        if any(path.startswith(p) for p in prefixes):
            return name
    return 'core'

area, bdir = sys.argv[1], sys.argv[2]
once, report = '--once' in sys.argv, '--report' in sys.argv
root = os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
first_commit = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=root, capture_output=True, text=True).stdout.split()[-1]
first = {p[len('src/main/java/'):] for p in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first_commit, 'src/main/java'], cwd=root, capture_output=True, text=True).stdout.split()}
pat = re.compile(r'^\[ERROR\] (?:file://)?(\S+?\.(?:kt|java))(?::\[|: \()')
def excl_file(a): return f'{root}/build/excluded/{a}.txt'
for it in range(60):
    r = subprocess.run(['mvn', '-o', '-q', '-B', f'-Dbuild.dir={bdir}', 'compile'], cwd=root, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(f'{bdir}.log', 'w').write(out); open(f'{bdir}.log.{it}', 'w').write(out)
    if r.returncode == 0:
        print('green after', it, 'rounds'); break
    errs = collections.defaultdict(set)
    for line in out.splitlines():
        m = pat.match(line)
        if not m: continue
        p = m.group(1)
        rel = p.split('/src-main/', 1)[1] if '/src-main/' in p else p
        errs[rel].add(line)
    if report or not errs:
        by = collections.Counter(area_of(p) if p in first else 'new/stubs' for p in errs)
        print(dict(by)); print('log:', f'{bdir}.log')
        if not errs: print('build failed without file errors')
        sys.exit(1)
    mine = {p for p in errs if (p in first or (area == "all" and "/" in p and not p.startswith("/"))) and (area == "all" or area_of(p) == area)}
    others = set(errs) - mine
    if others:
        print('errors outside', area, '(fix yours, or wait for the owner):')
        for p in sorted(others)[:30]: print('  ', p, '|', next(iter(errs[p]))[:200])
        sys.exit(1)
    by_area = collections.defaultdict(set)
    for p in mine: by_area[area_of(p)].add(p)
    for a, ps in by_area.items():
        f = excl_file(a)
        cur = set(l.strip() for l in open(f) if l.strip()) if os.path.exists(f) else set()
        open(f, 'w').write('\n'.join(sorted(cur | ps)) + '\n')
    print('round', it, 'excluded', len(mine), flush=True)
    if once: break
