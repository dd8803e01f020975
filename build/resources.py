#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources), for Debian's aapt 1.

1. Unpacks every AAR that Maven copied to target/aars: its classes go to target/classes (on the
   class path of javac, kotlinc and surefire), its resources are rewritten for aapt 1.
2. Pins the app's ids to src/main/java/ua/com/cydeto/R.java through a generated public.xml.
3. Runs aapt: target/resources.ap_, and from its R an R class for every library package
   (target/generated-sources/r); aapt's own R for the app is not compiled, R.java stays the app's R.
4. Writes the manifest merged with the stand-ins' one and Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'ua.com.cydeto'
R_JAVA = os.path.join(ROOT, 'src/main/java/ua/com/cydeto/R.java')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                z.extract(name, dest)


def fix_styleable(match):
    """In a declare-styleable, android: attrs lose their format, duplicates go, lStar becomes an app attr."""
    seen = set()

    def attr(m):
        element = m.group(0)
        name = re.search(r'name="([^"]+)"', element).group(1)
        if name in seen:
            return ''
        seen.add(name)
        if name == 'android:lStar':
            return '<attr name="android_lStar"/>'
        if name.startswith('android:'):
            element = re.sub(r'\s+format="[^"]*"', '', element)
        return element

    body = re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, match.group(2), flags=re.S)
    return match.group(1) + body + match.group(3)


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', fix_styleable, text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def copy_library_res(src, dest):
    """Copies a library's res folder for aapt 1: values rewritten, folders above v29 left out, and
    ids that layouts use but nothing declares declared."""
    declared, used = set(), set()
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) > 29:
            continue
        for path in glob.glob(os.path.join(src, folder, '*')):
            out = os.path.join(dest, folder, os.path.basename(path))
            if path.endswith('.xml'):
                text = read(path)
                if folder.startswith('values'):
                    text = rewrite_values(text)
                    declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
                    declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
                used.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
                write(out, text)
            else:
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copyfile(path, out)
    ids = sorted(used - declared)
    if ids:
        write(os.path.join(dest, 'values', 'zz_forward_ids.xml'), '<resources>\n' + ''.join(
            '  <item type="id" name="%s"/>\n' % i for i in ids) + '</resources>\n')


def unpack_aars():
    """Returns (package, R.txt) of the AARs that use resources and their rewritten resource folders."""
    packages, res_dirs = [], []
    classes = os.path.join(TARGET, 'classes')
    stamp = os.path.join(TARGET, 'aar', '.done')
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    fresh = not os.path.exists(stamp) or read(stamp) != '\n'.join(aars)
    if fresh:
        shutil.rmtree(os.path.join(TARGET, 'aar'), ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        unpacked = os.path.join(TARGET, 'aar', name)
        res = os.path.join(TARGET, 'aar-res', name)
        if fresh:
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            for jar in [os.path.join(unpacked, 'classes.jar')] + glob.glob(os.path.join(unpacked, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unzip_jar(jar, classes)
            shutil.rmtree(res, ignore_errors=True)
            if os.path.isdir(os.path.join(unpacked, 'res')) and os.listdir(os.path.join(unpacked, 'res')):
                copy_library_res(os.path.join(unpacked, 'res'), res)
        package = re.search(r'package="([^"]+)"', read(os.path.join(unpacked, 'AndroidManifest.xml'))).group(1)
        symbols = os.path.join(unpacked, 'R.txt')
        if package != APP_PACKAGE and os.path.exists(symbols) and os.path.getsize(symbols):
            packages.append((package, symbols))
        if os.path.isdir(res):
            res_dirs.append(res)
    if fresh:
        write(stamp, '\n'.join(aars))
    return packages, res_dirs


def r_java_fields():
    """(type, resource name, id) for every field of R.java; R.style.X_Y is the resource X.Y."""
    fields, kind = [], None
    for line in read(R_JAVA).splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m:
            name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
            fields.append((kind, name, m.group(2)))
    return fields


def defined_names(res):
    """(type, name) of every resource in a res folder."""
    names = set()
    for path in glob.glob(os.path.join(res, '*', '*')):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        if folder != 'values':
            names.add((folder, os.path.basename(path).split('.')[0]))
            continue
        for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?name="[^"]+"[^>]*)>', read(path)):
            name = re.search(r'\bname="([^"]+)"', attrs).group(1)
            kind = re.search(r'\btype="([^"]+)"', attrs)
            kind = kind.group(1) if tag == 'item' and kind else tag.replace('string-array', 'array').replace('integer-array', 'array')
            names.add((kind, name))
    return names


def app_res():
    """The app's resources plus public.xml (ids of R.java) and a declaration of every R.id.

    Names of R.java that are no resource yet are reported and left unpinned."""
    dest = os.path.join(TARGET, 'app-res')
    shutil.rmtree(dest, ignore_errors=True)
    src = os.path.join(ROOT, 'src/main/res')
    if os.path.isdir(src):
        shutil.copytree(src, dest)
    defined = defined_names(dest)
    all_fields = r_java_fields()
    fields = [f for f in all_fields if f[0] in ('id', 'attr') or f[:2] in defined]
    missing = [f for f in all_fields if f not in fields]
    if missing:
        print('resources.py: %d names of R.java are no resource yet, e.g. %s' % (
            len(missing), ' '.join('%s/%s' % f[:2] for f in missing[:10])))
    write(os.path.join(dest, 'values', 'zz_ids.xml'), '<resources>\n' + ''.join(
        '  <item type="id" name="%s"/>\n' % name for kind, name, _ in fields if kind == 'id')
        + '  <attr name="android_lStar" format="float"/>\n</resources>\n')
    write(os.path.join(dest, 'values', 'public.xml'), '<resources>\n' + ''.join(
        '  <public type="%s" name="%s" id="%s"/>\n' % f for f in fields) + '</resources>\n')
    return dest


def merged_manifest():
    """The app's manifest with the <application> children of the stand-ins' manifest."""
    text = read(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    stubs = os.path.join(ROOT, 'stubs/AndroidManifest.xml')
    if os.path.exists(stubs):
        inner = re.search(r'<application[^>]*>(.*)</application>', re.sub(r'<!--.*?-->', '', read(stubs), flags=re.S), re.S)
        if inner:
            text = text.replace('</application>', inner.group(1) + '</application>')
    path = os.path.join(TARGET, 'AndroidManifest.xml')
    write(path, text)
    return path


def library_r(full_r, symbols_files, gen):
    """An R class per library package, holding the symbols of its R.txt with the ids of the table.

    aapt 1's --extra-packages would write the whole table for every package (about 2.5 MB each)."""
    values, kind = {}, None
    for m in re.finditer(r'public static final class (\w+)|public static final (int\[\]|int) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);',
                         read(full_r)):
        if m.group(1):
            kind = m.group(1)
        else:
            values[(kind, m.group(3))] = 'public static final %s %s = %s;' % (
                m.group(2), m.group(3), ' '.join(m.group(4).split()))
    for package, symbols in symbols_files:
        classes = {}
        for line in read(symbols).splitlines():
            parts = line.split()
            if len(parts) >= 3 and (parts[1], parts[2]) in values:
                classes.setdefault(parts[1], []).append(values[(parts[1], parts[2])])
        write(os.path.join(gen, *package.split('.'), 'R.java'), 'package %s;\n\npublic final class R {\n' % package + ''.join(
            '  public static final class %s {\n%s  }\n' % (k, ''.join('    %s\n' % v for v in sorted(set(f))))
            for k, f in sorted(classes.items())) + '}\n')


def main():
    symbols, lib_res = unpack_aars()
    res = app_res()
    manifest = merged_manifest()
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    full = os.path.join(TARGET, 'aapt-r')
    for d in (gen, full):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    cmd = ['aapt', 'package', '-f', '-m', '-M', manifest, '-S', res]
    for d in lib_res:
        cmd += ['-S', d]
    # The app's assets and the libraries' (ThreeTenABP's time zone data) in one folder.
    assets = os.path.join(TARGET, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    for src in [os.path.join(ROOT, 'src/main/assets')] + sorted(glob.glob(os.path.join(TARGET, 'aar', '*', 'assets'))):
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--auto-add-overlay', '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_'), '-J', full]
    subprocess.run(cmd, check=True)
    library_r(os.path.join(full, *APP_PACKAGE.split('.'), 'R.java'), symbols, gen)
    write(os.path.join(TARGET, 'classes', 'com', 'android', 'tools', 'test_config.properties'),
          'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
          'android_custom_package=%s\n' % (manifest, os.path.join(TARGET, 'resources.ap_'), assets, APP_PACKAGE))


if __name__ == '__main__':
    main()
