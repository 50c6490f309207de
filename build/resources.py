#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (argument: the build directory).

Puts the classes of the unpacked AARs on the class path, fixes what aapt 1 can't read in their
resources, runs Debian's aapt to make R for the app and each library package, and writes
Robolectric's test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1])
aars = os.path.join(build, "aars")
fixed = os.path.join(build, "aar-res")
gen = os.path.join(build, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages whose R the code names without their library here.
EXTRA = ["org.litepal", "com.m7.imkfsdk", "com.zendarel.media.picker"]


def unpack(aar_file, aar_dir, dest):
    """Unpacks one AAR into aar_dir and the classes of its jars into dest."""
    shutil.rmtree(aar_dir, ignore_errors=True)
    with zipfile.ZipFile(aar_file) as z:
        z.extractall(aar_dir)
    jars = [os.path.join(aar_dir, "classes.jar")]
    libs = os.path.join(aar_dir, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in filter(os.path.isfile, jars):
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith(".class") and not n.startswith("META-INF/"):
                    z.extract(n, dest)


def copy_res(src, dest):
    """Copies one AAR's res/ with the fixes aapt 1 needs."""
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > 29:
            continue  # names attrs the API 29 framework lacks
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if folder.startswith("values") and name.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r"\1\2", text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def referenced_ids(res_dirs):
    """Every @id/x in the AAR resources: aapt 1 takes none that a values file doesn't declare."""
    used, declared = set(), set()
    for res in res_dirs:
        for dirpath, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(dirpath, f), encoding="utf-8", errors="ignore").read()
                    used.update(re.findall(r'"@id/([\w.]+)"', text))
                    declared.update(re.findall(r'type="id"\s+name="([\w.]+)"', text))
    return sorted(used - declared)


def main():
    classes = os.path.join(build, "classes")
    test_classes = os.path.join(build, "test-classes")
    shutil.rmtree(fixed, ignore_errors=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars + "-test")):
        unpack(os.path.join(aars + "-test", name), os.path.join(build, "aar", name[:-4]), test_classes)
    for name in sorted(f[:-4] for f in os.listdir(aars) if f.endswith(".aar")):
        aar = os.path.join(build, "aar", name)
        unpack(os.path.join(aars, name + ".aar"), aar, classes)
        if not os.path.isdir(os.path.join(aar, "res")):
            continue
        manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([\w.]+)"', manifest).group(1))
        copy_res(os.path.join(aar, "res"), os.path.join(fixed, name))
        res_dirs.append(os.path.join(fixed, name))
    app_res = os.path.join(root, "src", "main", "res")
    missing = referenced_ids(res_dirs)
    ids_dir = os.path.join(fixed, "zz-ids", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in missing) + "</resources>\n")
    res_dirs.append(os.path.dirname(ids_dir))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(build, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", os.path.join(root, "src", "main", "assets"), "-I", FRAMEWORK, "-J", gen,
            "--extra-packages", ":".join(sorted(set(packages + EXTRA))), "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n"
                "android_custom_package=com.telsalin.color.assistant\n" % (apk, manifest))


main()
