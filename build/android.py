#!/usr/bin/env python3
"""Build step of pom.xml (phase generate-sources), run as: android.py <project dir> <excluded sources>.

1. Stages src/main/java for the compilers in target/src-main (links), leaving out the exclusion list.
2. Unpacks the aars that maven-dependency-plugin copied to target/aar and target/aar-test and merges their
   classes into target/libs/android-libs.jar and target/libs/test-libs.jar.
3. Copies the libraries' res/ with the rewrites Debian's aapt v1 needs (shared/BUILD-NOTES.md) and runs aapt
   once: the R classes of the app and of each library go to target/generated-sources/r, the resource APK to
   target/resources.ap_, and Robolectric's test_config.properties points at it.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

def glob_regex(pattern):
    """A path glob: ** matches across folders, * and ? within one."""
    parts = re.split(r"(\*\*|\*|\?)", pattern)
    return re.compile("".join({"**": ".*", "*": "[^/]*", "?": "[^/]"}.get(p, re.escape(p)) for p in parts) + "$")


BASE = os.path.abspath(sys.argv[1])
EXCLUDED = [glob_regex(p.strip()) for p in re.split(r"[,\s]+", sys.argv[2]) if p.strip()]
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.daldero.batterysense"


def stage_sources():
    src = os.path.join(BASE, "src/main/java")
    out = os.path.join(TARGET, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if any(pattern.match(rel) for pattern in EXCLUDED):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def unpack(folder):
    """Unpacks each aar of target/<folder> to target/<folder>-x/<name>; returns those folders."""
    out = []
    src = os.path.join(TARGET, folder)
    for name in sorted(os.listdir(src)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(TARGET, folder + "-x", name[:-4])
        aar = os.path.join(src, name)
        if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        out.append(dest)
    return out


def merge_jars(folders, jar):
    """Merges the classes.jar and libs/*.jar of the unpacked aars into one jar."""
    jars = []
    for folder in folders:
        if os.path.exists(os.path.join(folder, "classes.jar")):
            jars.append(os.path.join(folder, "classes.jar"))
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    stamp = jar + ".stamp"
    if os.path.exists(stamp) and all(os.path.getmtime(j) <= os.path.getmtime(stamp) for j in jars):
        return
    os.makedirs(os.path.dirname(jar), exist_ok=True)
    seen = set()
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        for j in jars:
            with zipfile.ZipFile(j) as z:
                for info in z.infolist():
                    if info.filename in seen or info.filename.upper().startswith("META-INF/MANIFEST"):
                        continue
                    seen.add(info.filename)
                    out.writestr(info, z.read(info))
    os.replace(jar + ".tmp", jar)
    open(stamp, "w").close()


def manifest_package(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def too_new(qualified):
    """Folders qualified -v30 and higher need attributes the API 29 framework lacks."""
    m = re.search(r"-v(\d+)$", qualified)
    return m is not None and int(m.group(1)) >= 30


def prepare_library_resources(folders):
    """Copies each library's res/ with aapt v1's rewrites; returns [(res dir, package)]."""
    out_root = os.path.join(TARGET, "lib-res")
    shutil.rmtree(out_root, ignore_errors=True)
    libs = []
    files = {}
    for folder in folders:
        res = os.path.join(folder, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(out_root, os.path.basename(folder))
        for sub in sorted(os.listdir(res)):
            if too_new(sub):
                continue
            for name in os.listdir(os.path.join(res, sub)):
                with open(os.path.join(res, sub, name), "rb") as f:
                    files[os.path.join(dest, sub, name)] = f.read()
        libs.append((dest, manifest_package(folder)))

    macro = re.compile(rb'<macro name="([^"]+)">([^<]*)</macro>\s*')
    macros = {}
    for data in files.values():
        for name, value in macro.findall(data):
            macros[name] = value.strip()

    def expand(value, depth=0):
        m = re.fullmatch(rb"@macro/(.+)", value)
        return expand(macros[m.group(1)], depth + 1) if m and depth < 10 else value

    for path, data in files.items():
        if path.endswith(".xml"):
            data = macro.sub(b"", data)
            data = re.sub(rb"@macro/([\w.]+)", lambda m: expand(b"@macro/" + m.group(1)), data)
            folder = os.path.basename(os.path.dirname(path))
            if folder.startswith("values"):
                data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                data = re.sub(rb'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              rb'<item name="\1" type="dimen" format="fraction">\2</item>', data)
                data = re.sub(rb'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', rb'<attr name="\1"/>', data)
                data = re.sub(rb'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', rb'<attr name="\1"/>', data)
                data = re.sub(rb'\s*<attr name="android:lStar"\s*/>', b"", data)
            if folder.startswith("layout"):
                data = re.sub(rb'"@id/', b'"@+id/', data)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p in libs if p != APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(BASE, "src/main/res")]
    for res, _ in libs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(packages), "-I", FRAMEWORK, "-J", gen,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # androidx.core reads ColorStateListItem_android_lStar, which aapt v1 cannot declare.
    for root, _, names in os.walk(gen):
        for name in names:
            path = os.path.join(root, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) + "\n        public static %sint "
                                    "ColorStateListItem_android_lStar = %s;" % (m.group(1) or "", m.group(2)))
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    stage_sources()
    libraries = unpack("aar")
    merge_jars(libraries, os.path.join(TARGET, "libs/android-libs.jar"))
    merge_jars(unpack("aar-test"), os.path.join(TARGET, "libs/test-libs.jar"))
    run_aapt(prepare_library_resources(libraries))
    write_test_config()


if __name__ == "__main__":
    main()
