#!/usr/bin/env python3
"""Keeps pending-sources.txt true (run from the project root; --all starts from every file).
Recompute pending-sources.txt: start from the given list (or all first-commit files with --all),
compile, move each src/main/java file that has an error into the list, repeat until the build compiles.
Run from the project root. Prints errors in stubs/ or in files not in src/main/java and stops there."""
import re, subprocess, sys, os
root = os.getcwd()
allfiles = sorted(subprocess.run(['git','ls-tree','-r','--name-only','HEAD','src/main/java'],capture_output=True,text=True).stdout.split())
allfiles = [f[len('src/main/java/'):] for f in allfiles]
if '--all' in sys.argv:
    pending = set()
else:
    pending = set(l.strip() for l in open('pending-sources.txt') if l.strip())
keep = set()
pending |= keep
pat = re.compile(r'(?:file://)?' + re.escape(root) + r'/target/src-main/([^:\[]+\.(?:java|kt))')
kapt = False
for it in range(60):
    open('pending-sources.txt','w').write(''.join(p+'\n' for p in sorted(pending)))
    r = subprocess.run(['mvn','-q','-o','compile'] + ([] if kapt else ['-Dkapt.phase=none']),capture_output=True,text=True)
    out = r.stdout + r.stderr
    open(os.path.join(root,'target','fixpoint.log'),'w').write(out)
    if r.returncode == 0:
        if not kapt:
            kapt = True; print('compiles without kapt; now with it', flush=True); continue
        print('compiles; pending', len(pending), 'of', len(allfiles)); break
    bad = set(m.group(1) for m in pat.finditer(out))
    # kapt: '@Route is marked on unsupported class, look at [fqcn]' and errors in its stubs
    for m in re.finditer(r'look at \[([\w.$]+)\]', out):
        base = m.group(1).split('$')[0].replace('.', '/')
        for ext in ('.kt', '.java'):
            if os.path.exists('src/main/java/' + base + ext): bad.add(base + ext)
    for m in re.finditer(re.escape(root) + r'/target/kaptStubs/compile/([^:\[]+)\.java', out):
        base = m.group(1)
        for ext in ('.kt', '.java'):
            if os.path.exists('src/main/java/' + base + ext): bad.add(base + ext)
    srcbad = set(b for b in bad if os.path.exists('src/main/java/'+b) and b not in pending)
    other = bad - srcbad - pending
    if other:
        print('errors outside the first commit:', sorted(other)); 
    if not srcbad:
        print('no movable errors; see target/fixpoint.log'); print(out[-3000:]); break
    pending |= srcbad
    print('iteration', it, 'moved', len(srcbad), 'pending', len(pending), flush=True)
