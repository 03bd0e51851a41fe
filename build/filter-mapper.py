#!/usr/bin/env python3
"""filter-mapper.py FILTERED_SRC EXCLUDED_LIST: the generated data-binding mappers name every binding class;
in the filtered copy, the entries (import and `if (tag) return new X(...)` block) of bindings that are on the
excluded lists are left out, so the mapper compiles with the bindings that do and inflating such a layout
reports its tag as invalid."""
import os, re, sys
src, listing = sys.argv[1], sys.argv[2]
out = {os.path.basename(l.strip())[:-5] for l in open(listing) if l.strip().startswith('via/driver/binding/') and l.strip().endswith('.java')}
for mapper in ['via/driver/DataBinderMapperImpl.java']:
    path = os.path.join(src, mapper)
    if not os.path.exists(path) or not out: continue
    text = open(path).read()
    names = '|'.join(sorted(out))
    text = re.sub(r'^import via\.driver\.binding\.(?:%s);\n' % names, '', text, flags=re.M)
    text = re.sub(r'^\s*if \([^\n]*\) \{\n\s*return new (?:%s)\(component, [^\n]*\);\n\s*\}\n' % names, '', text, flags=re.M)
    open(path, 'w').write(text)
