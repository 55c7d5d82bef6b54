#!/usr/bin/env python3
"""Writes the ARouter tables (com.alibaba.android.arouter.routes) from the @Route, @Interceptor and
@Autowired annotations of src/main/java, in the form arouter-compiler 1.5 gives them: one
ARouter$$Group$$<group> per group, ARouter$$Providers$$<module> and ARouter$$Interceptors$$<module>
per module, and ARouter$$Root$$app for the groups that no checked-in root names. Classes in files on
the pom's exclusion list are left out (they are not compiled); rerun after bringing files in."""
import os, re, sys
repo = sys.argv[1] if len(sys.argv) > 1 else '.'
src = os.path.join(repo, 'src/main/java'); out = os.path.join(src, 'com/alibaba/android/arouter/routes')
files = {}
for dp, dn, fn in os.walk(src):
    for f in fn:
        if f.endswith(('.kt', '.java')) and 'arouter/routes' not in dp:
            files[os.path.join(dp, f)] = open(os.path.join(dp, f), encoding='utf-8', errors='ignore').read()
CLS = re.compile(r'^(?:(?:public|internal|open|final|abstract|data)\s+)*(class|interface)\s+(\w+)(?:<[^{]*?>)?\s*(?:\([^)]*\))?\s*(?::|extends|implements)?\s*([^{]*)', re.M)
decl = {}
def imports(s):
    return {x.split('.')[-1]: x for x in re.findall(r'^import\s+([\w.]+)', s, re.M)}
for p, s in files.items():
    pkg = (re.search(r'^package\s+([\w.]+)', s, re.M) or [None, ''])[1]
    im = imports(s)
    for m in CLS.finditer(s):
        sups = [re.sub(r'[<(].*', '', x).strip() for x in re.split(r',|\bimplements\b', m.group(3))]
        sups = [im.get(x, x if '.' in x else pkg + '.' + x) for x in sups if x]
        decl.setdefault(pkg + '.' + m.group(2), (m.group(1), sups, p))
PROVIDER_IFACES = {'com.alibaba.android.arouter.facade.template.IProvider'}
def supers(c, seen=None):
    seen = seen or set()
    if c in seen: return seen
    seen.add(c)
    for s in decl.get(c, ('', [], ''))[1]: supers(s, seen)
    return seen
def kind(c):
    al = supers(c)
    if any(a in PROVIDER_IFACES or a.startswith('com.alibaba.android.arouter.facade.service.') for a in al): return 'PROVIDER'
    if any(a.endswith('Service') and decl.get(a, ('interface',))[0] == 'interface' for a in al if a != c): return 'PROVIDER'
    if any(a.split('.')[-1].endswith('Activity') for a in al): return 'ACTIVITY'
    if any(a.split('.')[-1].endswith('Fragment') for a in al): return 'FRAGMENT'
    return 'PROVIDER'
def provider_key(c):
    for s in decl[c][1]:
        if s in PROVIDER_IFACES: return c
        if decl.get(s, ('interface',))[0] == 'interface': return s
    return c
def module(p):
    for m in ('goods', 'user', 'owner'):
        if '/com/talratra/module/%s/' % m in p: return 'module_' + m
    return 'app'
TYPES = {'String': 8, 'Int': 3, 'int': 3, 'Integer': 3, 'Boolean': 0, 'boolean': 0, 'Long': 4, 'long': 4,
         'Float': 6, 'float': 6, 'Double': 7, 'double': 7, 'Short': 2, 'Byte': 1, 'Char': 5}
def autowired(body):
    res = {}
    body = re.sub(r'/\*[\s\S]*?\*/|^\s*//.*$', '', body, flags=re.M)
    for m in re.finditer(r'@Autowired(?:\(([^)]*)\))?[\s\S]*?(?:var|val)\s+(\w+)\s*(?::\s*([\w.]+))?\s*(?:=\s*([^\n]*))?', body):
        n = re.search(r'name\s*=\s*"([^"]+)"', m.group(1) or '')
        t = m.group(3) or ('String' if (m.group(4) or '').startswith('"') else 'Boolean' if (m.group(4) or '').strip() in ('true', 'false') else 'Int')
        res[n.group(1) if n else m.group(2)] = TYPES.get(t, 11)
    return res
pom = open(os.path.join(repo, 'pom.xml')).read()   # files on the staged build's exclusion list are not compiled: no route to them
excluded = {os.path.join(src, e.replace('?', '$')) for e in re.findall(r'<exclude>([^<]+)</exclude>', pom)}
routes = {}; interceptors = {}
for p, s in files.items():
    if p in excluded: continue
    pkg = (re.search(r'^package\s+([\w.]+)', s, re.M) or [None, ''])[1]
    for m in re.finditer(r'@Route\s*\(([^)]*)\)\s*(?:@\w+\s*)*(?:(?:public|open|final|internal)\s+)*class\s+(\w+)', s):
        path = re.search(r'path\s*=\s*"([^"]+)"', m.group(1)).group(1)
        g = re.search(r'group\s*=\s*"([^"]+)"', m.group(1))
        c = pkg + '.' + m.group(2)
        aw = {}   # as arouter-compiler 1.5, the @Autowired fields of the route's superclasses count too
        for sup in supers(c) - {c}:
            if sup in decl: aw.update(autowired(files[decl[sup][2]]))
        aw.update(autowired(s[m.end():]))
        routes.setdefault(path, (c, g.group(1) if g else path.split('/')[1], aw, module(p)))
    for m in re.finditer(r'@Interceptor\s*\(([^)]*)\)\s*(?:(?:public|open|final|internal)\s+)*class\s+(\w+)', s):
        pr = int(re.search(r'priority\s*=\s*(\d+)', m.group(1)).group(1))
        interceptors.setdefault(module(p), {})[pr] = pkg + '.' + m.group(2)
HEAD = 'package com.alibaba.android.arouter.routes;\n\n'
def write(name, text):
    open(os.path.join(out, name + '.java'), 'w').write(HEAD + text)
groups = {}
for path, r in routes.items(): groups.setdefault(r[1], []).append((path, r))
for g, rs in sorted(groups.items()):
    lines = []
    for path, (c, grp, aw, mod) in sorted(rs):
        params = 'null' if not aw else 'new java.util.HashMap<String, Integer>(){{%s}}' % ''.join('put("%s", %d); ' % kv for kv in sorted(aw.items()))
        lines.append('    atlas.put("%s", RouteMeta.build(RouteType.%s, %s.class, "%s", "%s", %s, -1, -2147483648));' % (path, kind(c), c, path, grp, params))
    write('ARouter$$Group$$' + g, 'import com.alibaba.android.arouter.facade.enums.RouteType;\nimport com.alibaba.android.arouter.facade.model.RouteMeta;\nimport com.alibaba.android.arouter.facade.template.IRouteGroup;\nimport java.util.Map;\n\n'
          'public class ARouter$$Group$$%s implements IRouteGroup {\n  @Override\n  public void loadInto(Map<String, RouteMeta> atlas) {\n%s\n  }\n}\n' % (g, '\n'.join(lines)))
rooted = set()
for f in os.listdir(out):
    if f.startswith('ARouter$$Root$$') and f != 'ARouter$$Root$$app.java':
        rooted |= set(re.findall(r'ARouter\$\$Group\$\$(\w+)\.class', open(os.path.join(out, f)).read()))
for g in sorted(rooted - set(groups)):   # groups a checked-in root names and no class carries yet
    write('ARouter$$Group$$' + g, 'import com.alibaba.android.arouter.facade.model.RouteMeta;\nimport com.alibaba.android.arouter.facade.template.IRouteGroup;\nimport java.util.Map;\n\n'
          'public class ARouter$$Group$$%s implements IRouteGroup {\n  @Override\n  public void loadInto(Map<String, RouteMeta> atlas) {\n  }\n}\n' % g)
app = sorted(set(groups) - rooted)
write('ARouter$$Root$$app', 'import com.alibaba.android.arouter.facade.template.IRouteGroup;\nimport com.alibaba.android.arouter.facade.template.IRouteRoot;\nimport java.util.Map;\n\n'
      'public class ARouter$$Root$$app implements IRouteRoot {\n  @Override\n  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {\n%s\n  }\n}\n' % '\n'.join('    routes.put("%s", ARouter$$Group$$%s.class);' % (g, g) for g in app))
provs = {}
for path, (c, grp, aw, mod) in routes.items():
    if kind(c) == 'PROVIDER': provs.setdefault(mod, []).append('    providers.put("%s", RouteMeta.build(RouteType.PROVIDER, %s.class, "%s", "%s", null, -1, -2147483648));' % (provider_key(c), c, path, grp))
for mod, lines in sorted(provs.items()):
    write('ARouter$$Providers$$' + mod, 'import com.alibaba.android.arouter.facade.enums.RouteType;\nimport com.alibaba.android.arouter.facade.model.RouteMeta;\nimport com.alibaba.android.arouter.facade.template.IProviderGroup;\nimport java.util.Map;\n\n'
          'public class ARouter$$Providers$$%s implements IProviderGroup {\n  @Override\n  public void loadInto(Map<String, RouteMeta> providers) {\n%s\n  }\n}\n' % (mod, '\n'.join(sorted(lines))))
for mod, its in sorted(interceptors.items()):
    write('ARouter$$Interceptors$$' + mod, 'import com.alibaba.android.arouter.facade.template.IInterceptor;\nimport com.alibaba.android.arouter.facade.template.IInterceptorGroup;\nimport java.util.Map;\n\n'
          'public class ARouter$$Interceptors$$%s implements IInterceptorGroup {\n  @Override\n  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {\n%s\n  }\n}\n' % (mod, '\n'.join('    interceptors.put(%d, %s.class);' % (k, v) for k, v in sorted(its.items()))))
print('groups:', len(groups), 'app root:', app, 'providers:', sorted(provs), 'interceptors:', sorted(interceptors))
