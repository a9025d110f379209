"""Android build steps that Maven has no plugin for (no Android SDK, no Gradle).

Run by exec-maven-plugin in generate-sources:
  android_prepare.py BASEDIR BUILDDIR ANDROID_ALL_JAR [SOURCES_LIST]
Input : BUILDDIR/android-libs/*.aar|*.jar (copied there by maven-dependency-plugin:copy)
Output: BUILDDIR/app-src/...                  src/main/java less the files named in sources-out-of-build.txt
        BUILDDIR/classes/...                 classes of every AAR (classes.jar, libs/*.jar) and AndroidX jar
        BUILDDIR/generated-sources/r/...     R.java of the app (all resources) and of every library package
        BUILDDIR/aapt/resources.ap_          resource APK (resources.arsc + binary manifest + assets) for Robolectric
        BUILDDIR/test-classes/com/android/tools/test_config.properties
Needs: python3, aapt (Debian package aapt) and the Debian package android-framework-res.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

BASE, OUT, ANDROID_ALL = map(os.path.abspath, sys.argv[1:4])
SOURCES_LIST = os.path.abspath(sys.argv[4]) if len(sys.argv) > 4 else None   # e.g. wear/ compiles files of ../src/main/java in place
FRAMEWORK_RES = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
LIBS = os.path.join(OUT, 'android-libs')
EXPLODED = os.path.join(OUT, 'android-libs-exploded')
CLASSES = os.path.join(OUT, 'classes')
GEN = os.path.join(OUT, 'generated-sources', 'r')
AAPT_OUT = os.path.join(OUT, 'aapt')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
APP_ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
APP_SRC = os.path.join(BASE, 'src', 'main', 'java')
OUT_OF_BUILD = os.path.join(BASE, 'sources-out-of-build.txt')

def copy_app_sources():
    """kotlinc and javac compile a copy of src/main/java without the files that don't compile yet (one path a line)."""
    dst = os.path.join(OUT, 'app-src')
    shutil.rmtree(dst, ignore_errors=True)
    out = set()
    if os.path.exists(OUT_OF_BUILD):
        out = {l.strip() for l in open(OUT_OF_BUILD, encoding='utf-8') if l.strip() and not l.startswith('#')}
    for root, _, names in os.walk(APP_SRC):
        for n in names:
            p = os.path.join(root, n)
            rel = os.path.relpath(p, BASE)
            if rel in out: continue
            os.makedirs(os.path.join(dst, os.path.relpath(root, APP_SRC)), exist_ok=True)
            shutil.copy2(p, os.path.join(dst, os.path.relpath(p, APP_SRC)))
    for l in open(SOURCES_LIST, encoding='utf-8') if SOURCES_LIST else []:
        if not l.strip() or l.startswith('#'): continue
        p = os.path.normpath(os.path.join(os.path.dirname(SOURCES_LIST), l.strip()))
        rel = p.split(os.sep + os.path.join('src', 'main', 'java') + os.sep, 1)[1]
        if os.path.exists(os.path.join(dst, rel)): sys.exit(f'[android] {l.strip()} clashes with {rel} of {APP_SRC}')
        os.makedirs(os.path.dirname(os.path.join(dst, rel)), exist_ok=True)
        shutil.copy2(p, os.path.join(dst, rel))

def package_of(manifest_path):
    m = re.search(r'\bpackage\s*=\s*"([^"]+)"', open(manifest_path, encoding='utf-8').read())
    return m.group(1) if m else None

def skip_entry(name):
    return (name.endswith('/') or name == 'module-info.class' or name.startswith('META-INF/versions/')
            or name == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', name))

owner = {}
def extract_classes(zf, label):
    for info in zf.infolist():
        if skip_entry(info.filename): continue
        if info.filename.endswith('.class'):
            prev = owner.get(info.filename)
            if prev and prev != label:
                print(f'[android] duplicate class {info.filename}: {prev} and {label}', file=sys.stderr)
            owner[info.filename] = label
        if label.startswith('com.daimajia.slider') and info.filename.endswith('.class'):
            out = os.path.join(CLASSES, info.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f: f.write(support_to_androidx(zf.read(info)))
            continue
        zf.extract(info, CLASSES)

# The daimajia slider (1.1.5) is built against android.support.v4, which is not on the classpath: its class files are
# pointed at the same classes in AndroidX (KeyEventCompat, gone from AndroidX, is a small class in stubs/libs).
SUPPORT_KEPT = b'android/support/v4/view/KeyEventCompat'
SUPPORT_TO_ANDROIDX = [(b'android/support/v4/view/PagerAdapter', b'androidx/viewpager/widget/PagerAdapter'),
                       (b'android/support/v4/view/', b'androidx/core/view/'),
                       (b'android/support/v4/widget/', b'androidx/core/widget/'),
                       (b'android/support/v4/os/', b'androidx/core/os/')]
def support_to_androidx(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            text = text.replace(SUPPORT_KEPT, b'\0')
            for a, b in SUPPORT_TO_ANDROIDX: text = text.replace(a, b)
            text = text.replace(b'\0', SUPPORT_KEPT)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)

def main():
    copy_app_sources()
    for d in (EXPLODED, GEN, AAPT_OUT):
        shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
    os.makedirs(CLASSES, exist_ok=True)
    app_package = package_of(MANIFEST)
    libs = []   # (name, dir) of exploded AARs, in file-name order
    for f in sorted(os.listdir(LIBS)):
        path = os.path.join(LIBS, f)
        if f.endswith('.jar'):
            with zipfile.ZipFile(path) as z: extract_classes(z, f)
        elif f.endswith('.aar'):
            d = os.path.join(EXPLODED, f[:-4])
            with zipfile.ZipFile(path) as z: z.extractall(d)
            inner = [os.path.join(d, 'classes.jar')]
            if os.path.isdir(os.path.join(d, 'libs')):
                inner += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
            for j in inner:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z: extract_classes(z, f)
            libs.append((f[:-4], d))

    lib_res = [os.path.join(d, 'res') for _, d in libs if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res'))]
    app_res, navigation = copy_app_res()
    inline_macros(lib_res)
    downgrade_values(lib_res + app_res)
    extra_apk = build_framework_extra([APP_RES] + lib_res)

    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', extra_apk, '-I', FRAMEWORK_RES,
           '-J', GEN, '--output-text-symbols', AAPT_OUT, '-F', os.path.join(AAPT_OUT, 'resources.ap_')]
    for r in app_res + lib_res:
        cmd += ['-S', r]
    for a in [APP_ASSETS] + [os.path.join(d, 'assets') for _, d in libs]:
        if os.path.isdir(a): cmd += ['-A', a]
    run(cmd)
    add_navigation_class(app_package, navigation)
    write_library_r_classes(libs, app_package)
    write_test_config(app_package)

def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    # aapt v1 warns about the extra framework package (entry counts): keep only real problems
    out = [l for l in (p.stdout + p.stderr).splitlines() if l.strip() and 'ResTable_typeSpec entry count inconsistent' not in l and 'is beyond type entryCount' not in l]
    if out: print('\n'.join(out[:200]), file=sys.stderr)
    if p.returncode != 0:
        sys.exit(f'[android] failed ({p.returncode}): {" ".join(cmd[:4])} ...')

def copy_app_res():
    """src/main/res is compiled from a copy: aapt v1 has no res/navigation type, so navigation graphs
    become res/xml files (@navigation/x -> @xml/x) and R.navigation is added to R.java afterwards."""
    if not os.path.isdir(APP_RES): return [], []
    dst = os.path.join(AAPT_OUT, 'app-res')
    shutil.copytree(APP_RES, dst)
    navigation = []
    for d in sorted(os.listdir(dst)):
        if d == 'navigation' or d.startswith('navigation-'):
            xml_dir = os.path.join(dst, 'xml' + d[len('navigation'):])
            os.makedirs(xml_dir, exist_ok=True)
            for n in os.listdir(os.path.join(dst, d)):
                if os.path.exists(os.path.join(xml_dir, n)): sys.exit(f'[android] res/{d}/{n} clashes with res/xml/{n}')
                shutil.move(os.path.join(dst, d, n), os.path.join(xml_dir, n))
                navigation.append(os.path.splitext(n)[0])
            os.rmdir(os.path.join(dst, d))
    if navigation:
        for root, _, names in os.walk(dst):
            for n in names:
                if n.endswith('.xml'):
                    p = os.path.join(root, n); s = open(p, encoding='utf-8').read()
                    if '@navigation/' in s: open(p, 'w', encoding='utf-8').write(s.replace('@navigation/', '@xml/'))
    return [dst], sorted(set(navigation))

def add_navigation_class(app_package, navigation):
    if not navigation: return
    path = os.path.join(GEN, *app_package.split('.'), 'R.java')
    src = open(path, encoding='utf-8').read()
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', src[src.index('public static final class xml {'):]))
    body = ''.join(f'        public static final int {n}={ids[n]};\n' for n in navigation)
    src = src.replace('public final class R {', 'public final class R {\n    public static final class navigation {\n' + body + '    }', 1)
    open(path, 'w', encoding='utf-8').write(src)

MACRO_DEF = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
def inline_macros(res_dirs):
    """aapt v1 has no <macro> (Material 1.8+ uses them): substitute @macro/NAME by its value, drop the definitions."""
    macros, files = {}, []
    for r in res_dirs:
        for root, _, names in os.walk(r):
            for n in names:
                if n.endswith('.xml'):
                    p = os.path.join(root, n); files.append(p)
                    if os.path.basename(root).startswith('values'):
                        for name, value in MACRO_DEF.findall(open(p, encoding='utf-8').read()):
                            macros[name] = value.strip()
    if not macros: return
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for _ in range(5):  # macros may refer to macros
        macros = {k: ref.sub(lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
    for p in files:
        s = open(p, encoding='utf-8').read()
        if '<macro' in s or '@macro/' in s:
            s = MACRO_DEF.sub('', s)
            s = ref.sub(lambda m: macros[m.group(1)], s)
            open(p, 'w', encoding='utf-8').write(s)

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
ANDROID_ATTR_FORMAT = re.compile(r'<attr((?:\s[^>]*?)?)\sformat="[^"]*"([^>]*?name="android:[^"]+"[^>]*)>|<attr(\s[^>]*?name="android:[^"]+"[^>]*?)\sformat="[^"]*"([^>]*)>')
def downgrade_values(res_dirs):
    """Library values.xml are written for aapt2; aapt v1 wants <item type="id"> instead of <id>
    and no format on a reference to an android: attribute inside <declare-styleable>."""
    for r in res_dirs:
        for d in os.listdir(r):
            if not d.startswith('values'): continue
            for n in os.listdir(os.path.join(r, d)):
                p = os.path.join(r, d, n)
                s = t = open(p, encoding='utf-8').read()
                t = ID_TAG.sub(r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                t = ANDROID_ATTR_FORMAT.sub(lambda m: '<attr' + ''.join(g for g in m.groups() if g) + '>', t)
                if t != s: open(p, 'w', encoding='utf-8').write(t)
    # aapt v1 resolves @id/x only after the @+id/x that declares it: make every id reference declaring
    for r in res_dirs:
        for d in os.listdir(r):
            if d.startswith('values'): continue
            for n in os.listdir(os.path.join(r, d)):
                p = os.path.join(r, d, n)
                if not n.endswith('.xml'): continue
                s = open(p, encoding='utf-8').read()
                t = re.sub(r'="@id/', '="@+id/', s)
                if t != s: open(p, 'w', encoding='utf-8').write(t)

REF = re.compile(r'[@?]android:(?:(\w+)/)?([\w.]+)|\bandroid:(\w+)\s*=|name="android:(\w+)"')
def build_framework_extra(res_dirs):
    """aapt v1 compiles against Debian's API 29 framework-res.apk. Resources the libraries take from newer
    frameworks (android:lStar, @android:color/system_*) go into a tiny extra 'android' package (-x, id 0x01)
    with their public ids read from android-all's android.R classes; their values come from android-all at run time."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
    known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', dump))
    wanted = set()
    for r in res_dirs:
        for root, _, names in os.walk(r):
            for n in names:
                if not n.endswith('.xml'): continue
                for t, name, attr1, attr2 in REF.findall(open(os.path.join(root, n), encoding='utf-8').read()):
                    key = f'{t or "attr"}/{name}' if name else f'attr/{attr1 or attr2}'
                    if key not in known: wanted.add(key)
    ids = android_r_ids({k.split('/')[0] for k in wanted})
    d = os.path.join(AAPT_OUT, 'framework-extra')
    os.makedirs(os.path.join(d, 'res', 'values'))
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    dummy = {'attr': '', 'color': '#000', 'dimen': '0dp', 'string': '', 'bool': 'false', 'integer': '0', 'drawable': '#000', 'style': ''}
    added = []
    with open(os.path.join(d, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n')
        for key in sorted(wanted):
            t, name = key.split('/')
            rid = ids.get(t, {}).get(name.replace('.', '_'))
            if rid is None or t not in dummy: continue   # unknown: let aapt report it
            f.write(f'  <attr name="{name}"/>\n' if t == 'attr' else
                    f'  <style name="{name}"/>\n' if t == 'style' else
                    f'  <item type="{t}" name="{name}">{dummy[t]}</item>\n')
            f.write(f'  <public type="{t}" name="{name}" id="0x{rid:08x}"/>\n')
            added.append(f'{t}/{name}')
        f.write('</resources>\n')
    print(f'[android] {len(added)} framework resources newer than API 29 added with their android-all ids: {" ".join(added[:8])} ...', file=sys.stderr)
    apk = os.path.join(AAPT_OUT, 'framework-extra.apk')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'), '-F', apk])
    return apk

def android_r_ids(types):
    """static final int fields of android.R$<type> in the android-all jar (a minimal class-file reader)."""
    out = {}
    with zipfile.ZipFile(ANDROID_ALL) as z:
        for t in types:
            try: b = z.read(f'android/R${t}.class')
            except KeyError: continue
            pos = 10; cp = [None]; n = struct.unpack('>H', b[8:10])[0]; i = 1
            while i < n:
                tag = b[pos]
                if tag == 1:
                    ln = struct.unpack('>H', b[pos+1:pos+3])[0]; cp.append(b[pos+3:pos+3+ln].decode('utf-8', 'replace')); pos += 3 + ln
                elif tag in (3, 4):
                    cp.append(struct.unpack('>i', b[pos+1:pos+5])[0] if tag == 3 else None); pos += 5
                elif tag in (5, 6):
                    cp += [None, None]; pos += 9; i += 1
                elif tag in (7, 8, 16, 19, 20): cp.append(None); pos += 3
                elif tag == 15: cp.append(None); pos += 4
                else: cp.append(None); pos += 5
                i += 1
            pos += 6; ni = struct.unpack('>H', b[pos:pos+2])[0]; pos += 2 + 2 * ni
            nf = struct.unpack('>H', b[pos:pos+2])[0]; pos += 2
            fields = {}
            for _ in range(nf):
                _, name_i, _, na = struct.unpack('>HHHH', b[pos:pos+8]); pos += 8
                for _ in range(na):
                    an, al = struct.unpack('>HI', b[pos:pos+6])
                    if cp[an] == 'ConstantValue':
                        v = cp[struct.unpack('>H', b[pos+6:pos+8])[0]]
                        if isinstance(v, int): fields[cp[name_i]] = v & 0xffffffff
                    pos += 6 + al
            out[t] = fields
    return out

SYM = re.compile(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$')
def read_symbols(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        m = SYM.match(line.strip())
        if m: syms[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return syms

def write_library_r_classes(libs, app_package):
    """R class per library package holding that library's symbols (from the AAR's R.txt) with the final ids."""
    final = read_symbols(os.path.join(AAPT_OUT, 'R.txt'))
    per_package = {}
    for name, d in libs:
        rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(man)): continue
        pkg = package_of(man)
        if not pkg or pkg == app_package: continue
        per_package.setdefault(pkg, set()).update(read_symbols(rtxt).keys())
    for pkg, keys in sorted(per_package.items()):
        by_type = {}
        for t, n in sorted(keys):
            if (t, n) in final: by_type.setdefault(t, []).append((n,) + final[(t, n)])
        src = [f'package {pkg};', '', 'public final class R {', '  private R() {}']
        for t, entries in sorted(by_type.items()):
            src.append(f'  public static final class {t} {{')
            src.append(f'    private {t}() {{}}')
            for n, jt, v in entries:
                src.append(f'    public static final {jt} {n} = {v};')
            src.append('  }')
        src.append('}')
        path = os.path.join(GEN, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(src) + '\n')

def write_test_config(app_package):
    d = os.path.join(OUT, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(AAPT_OUT, "resources.ap_")}\n')
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_custom_package={app_package}\n')

if __name__ == '__main__':
    main()
