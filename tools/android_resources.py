#!/usr/bin/env python3
"""Build step: puts each AAR's classes on the class path and links the resources with Debian's aapt2.

Usage: android_resources.py PROJECT_DIR TARGET_DIR (run by Maven in generate-sources).
- target/aar/*.aar (copied there by maven-dependency-plugin): classes.jar and libs/*.jar are
  unzipped into target/classes; res/ is mended for aapt2 2.19 and API 29 and compiled.
- src/main/res is compiled and linked with them into target/resources.ap_; R.java for the app,
  for each AAR package and for the project's own packages goes to target/generated-sources/r.
- Robolectric finds all this through target/test-classes/com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages of the project that import an R of their own, and library packages the code names R under.
EXTRA_PACKAGES = ["com.js.mojoanimate", "com.js.seekbar", "com.torvovex.trueads", "com.renmerel.trueads",
                  "com.google.android.ads.nativetemplates", "linc.com.amplituda", "company.librate",
                  "com.lorviro.video", "com.ironsource.sdk.mediation"]
# Library R classes through which the project's code also names ids of its own layouts.
APP_IDS_IN = ["com.applovin.sdk"]


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def unzip_classes(jar_data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_data)) as jar:
        for name in jar.namelist():
            if name.endswith(".class") and not name.endswith("module-info.class") and not name.startswith("META-INF/"):
                jar.extract(name, classes)
            elif name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                # kotlinc finds a library's top-level functions (children, findViewTreeLifecycleOwner, ...) through these.
                jar.extract(name, classes)


def mend_res(res):
    """Makes an AAR's res/ link with aapt2 2.19 against API 29 (shared/android-build.md)."""
    placeholders, defined = [], set()
    for f in glob.glob(res + "/values*/*.xml"):
        m = re.search(r"-v(\d+)", f)
        if m and int(m.group(1)) > 29:
            continue
        for m in re.finditer(r'<(?:item type="(\w+)" name|(\w+)[^>]*? name)="([^"]+)"', open(f).read()):
            defined.add(((m.group(1) or m.group(2)), m.group(3)))
    for d in sorted(os.listdir(res)):
        m = re.search(r"-v(\d+)(?:$|-)", d)
        if not m or int(m.group(1)) <= 29:
            continue
        full, base = os.path.join(res, d), re.sub(r"-v\d+", "", d)
        if d.startswith("values"):
            for vf in glob.glob(full + "/*.xml"):
                for el in ET.parse(vf).getroot():
                    typ, name = el.tag, el.get("name")
                    if not name or typ in ("declare-styleable", "attr", "eat-comment"):
                        continue
                    if typ == "item":
                        typ = el.get("type", "id")
                    if (typ, name) in defined:
                        continue
                    defined.add((typ, name))
                    value = {"color": "#FF000000", "dimen": "0dp", "bool": "false", "integer": "0"}.get(typ, "")
                    placeholders.append(f'<style name="{name}"/>' if typ == "style"
                                        else f'<item name="{name}" type="{typ}">{value}</item>')
        else:
            os.makedirs(os.path.join(res, base), exist_ok=True)
            for f in os.listdir(full):
                tgt = os.path.join(res, base, f)
                if not os.path.exists(tgt):
                    if base == "color":
                        open(tgt, "w").write('<selector xmlns:android="http://schemas.android.com/apk/res/android">'
                                             '<item android:color="#FF000000"/></selector>\n')
                    else:
                        shutil.copy(os.path.join(full, f), tgt)
        shutil.rmtree(full)
    if placeholders:
        open(res + "/values/zz_api30plus_placeholders.xml", "w").write(
            "<resources>\n" + "\n".join(placeholders) + "\n</resources>\n")
    macros = {}
    for f in glob.glob(res + "/values*/*.xml"):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[m.group(1)] = m.group(2).strip()

    def resolve(v, n=0):
        while v.startswith("@macro/") and n < 10:
            v, n = macros.get(v[7:], v), n + 1
        return v
    for f in glob.glob(res + "/*/*.xml"):
        t = o = open(f).read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: resolve("@macro/" + m.group(1)), t)
        t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="lStar"/>', t)
        t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z]+)"\s*/>', r'<attr name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', t)
        t = re.sub(r'<dimen name="([^"]+)">(-?\d+(?:\.\d+)?%)</dimen>',
                   r'<item format="fraction" name="\1" type="dimen">\2</item>', t)
        if "/layout" in f:
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != o:
            open(f, "w").write(t)


def aapt2(*args):
    result = subprocess.run(("aapt2",) + args, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode:
        sys.exit("aapt2 " + args[0] + " failed:\n" + "\n".join(
            line for line in result.stdout.splitlines() if "error" in line or args[0] == "compile"))


def main():
    project, target = sys.argv[1], sys.argv[2]
    classes, work = os.path.join(target, "classes"), os.path.join(target, "aar-res")
    os.makedirs(classes, exist_ok=True)
    shutil.rmtree(os.path.join(target, "kotlin-classes"), ignore_errors=True)
    os.makedirs(work, exist_ok=True)
    overlays, libraries = [], {package: None for package in EXTRA_PACKAGES}
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        flat, stamp = os.path.join(work, name + ".zip"), os.path.join(work, name + ".classes")
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if newer(aar, stamp):
                for jar in [n for n in names if n == "classes.jar" or re.match(r"libs/.*\.jar$", n)]:
                    unzip_classes(z.read(jar), classes)
                open(stamp, "w").close()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            symbols = z.read("R.txt").decode("utf-8").split("\n") if "R.txt" in names else []
            entries = {tuple(line.split(" ")[1:3]) for line in symbols if line.strip()}
            if libraries.get(package, ()) is not None:
                libraries[package] = libraries.get(package, set()) | entries
            if not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            if newer(aar, flat):
                copy = os.path.join(work, name)
                shutil.rmtree(copy, ignore_errors=True)
                z.extractall(copy, [n for n in names if n.startswith("res/")])
                mend_res(os.path.join(copy, "res"))
                aapt2("compile", "--dir", os.path.join(copy, "res"), "-o", flat)
        overlays.append(flat)
    app_flat = os.path.join(work, "app.zip")
    res = os.path.join(project, "src", "main", "res")
    args = []
    if os.path.isdir(res):
        if os.path.exists(app_flat):
            os.remove(app_flat)
        aapt2("compile", "--dir", res, "-o", app_flat)
        args = ["-R", app_flat]
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk, symbols = os.path.join(target, "resources.ap_"), os.path.join(target, "R.txt")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    link = ["link", "-v", "-o", apk, "-I", FRAMEWORK, "--manifest", manifest, "--java", r_dir,
            "--output-text-symbols", symbols, "--auto-add-overlay", "--no-version-vectors"]
    for flat in overlays:
        link += ["-R", flat]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):  # binary resources: Robolectric reads the assets from the apk
        link += ["-A", assets]
    aapt2(*(link + args))
    # Each library's R holds the symbols of its own R.txt, the project's packages the whole table.
    values = {}
    for line in open(symbols):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        values[(typ, name)] = (kind, value)
    app_r = open(os.path.join(r_dir, "com", "dalvenix", "mojoo", "R.java")).read()
    for package, names in sorted(libraries.items()):
        if package == "com.dalvenix.mojoo":
            continue
        if names is None:
            write_r(r_dir, package, app_r.replace("package com.dalvenix.mojoo;", "package %s;" % package, 1))
            continue
        if package in APP_IDS_IN:
            names = names | {key for key in values if key[0] == "id"}
        types, lstar = {}, ("styleable", "ColorStateListItem_android_lStar") in names
        for typ, name in sorted(names | ({("styleable", "ColorStateListItem_lStar")} if lstar else set())):
            if (typ, name) in values:
                types.setdefault(typ, []).append((name,) + values[(typ, name)])
        if lstar:  # core reads it on API 31+; the mended table has lStar in its place
            types["styleable"].append(("ColorStateListItem_android_lStar", "int", "ColorStateListItem_lStar"))
        body = "".join("  public static final class %s {\n%s  }\n" % (typ, "".join(
            "    public static final %s %s=%s;\n" % (kind, name, value.replace("{ ", "{").replace(" }", "}"))
            for name, kind, value in entries)) for typ, entries in sorted(types.items()))
        write_r(r_dir, package, "package %s;\n\npublic final class R {\n%s}\n" % (package, body))
    write_config(project, target, apk, manifest)


def write_r(r_dir, package, text):
    folder = os.path.join(r_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write(text)


def write_config(project, target, apk, manifest):
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                  "android_custom_package=com.dalvenix.mojoo\n"
                  % (apk, manifest, os.path.join(project, "src", "main", "assets")))


if __name__ == "__main__":
    main()
